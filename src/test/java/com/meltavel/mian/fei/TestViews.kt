package com.meltavel.mian.fei

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The view under root whose text is text, or null. */
fun View.withText(text: String): View? {
    // Returns the first match in depth-first, child order.
    if (this is TextView && this.text.toString() == text) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
    return null
}

/** Clicks the button of the dialog on screen that reads text. */
fun clickDialogButton(text: String) {
    // Throws NullPointerException when no dialog was shown or none of its views reads text.
    ShadowDialog.getLatestDialog().window!!.decorView.withText(text)!!.performClick()
    // Runs work the click posted, such as starting the next activity.
    idle()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

fun app() = RuntimeEnvironment.getApplication() as App

/** Answers the next activity this one started for a result, and returns that activity's intent. */
fun Activity.answer(resultCode: Int, data: Intent? = null): Intent {
    val started = shadowOf(this).nextStartedActivityForResult
    shadowOf(this).callOnActivityResult(started.requestCode, resultCode, data)
    return started.intent
}

/** Waits for work of other threads to start the next activity. */
fun Activity.awaitStarted(): Intent {
    // Tries 200 times, 50 ms apart, so about 10 seconds pass before it fails.
    repeat(200) {
        idle()
        nextStarted()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("no activity started")
}

/** A PNG picture of one colour in the cache. */
fun picture(width: Int, height: Int, color: Int): File {
    // Each call makes a new file with a distinct name in the app's cache.
    val file = File.createTempFile("picture", ".png", app().cacheDir)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(color)
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

fun View.barTitle() = findViewById<QMUITopBarLayout>(R.id.topBar).topBar.title.toString()

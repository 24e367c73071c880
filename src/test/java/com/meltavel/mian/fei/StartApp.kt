/*
 * Builds the activity that the app's launch intent names and draws its window into a bitmap with
 * native graphics. It centres the latest dialog over it if that dialog is still showing, saves the
 * picture as target/screen.png, and prints the activity class and the dialog's texts.
 */
package com.meltavel.mian.fei

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as the launcher does and shows what is on screen: not part of the test run,
 * see the README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val intent = app().packageManager.getLaunchIntentForPackage(app().packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
        // Runs the tasks queued on the main looper so that their effects are on screen before it
        // is drawn.
        idle()
        println("Activity on screen: " + activity.javaClass.name)
        val screen = activity.window.decorView
        // The decor view has its size from setup; a zero width or height would make createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        // A dialog has its own window, so it is drawn separately on top of the activity's picture.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            println("Dialog on screen: " + texts(dialog).joinToString(" | "))
            // Centres the dialog: a 1080×1920 screen and a 900×600 dialog give an offset of 90,
            // 660.
            canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/screen.png")
    }

    /**
     * Collects the non-empty texts depth-first, in child order, so button labels appear as well.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

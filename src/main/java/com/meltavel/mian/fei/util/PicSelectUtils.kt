package com.meltavel.mian.fei.util

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File

object PicSelectUtils {
    interface SinglePicListener {
        fun onSelect(picUrl: String)
    }

    /**
     * Makes every registration key unique, so repeated picks never reuse one.
     */
    private var nextKey = 0

    /**
     * Opens the system image picker and hands the listener a readable file path of the chosen
     * picture: a file Uri's own path, else its content copied into the app's cache.
     */
    @JvmStatic
    fun singlePic(activity: ComponentActivity, listener: SinglePicListener) {
        lateinit var launcher: ActivityResultLauncher<String>
        // lateinit lets the result callback unregister its own launcher.
        launcher = activity.activityResultRegistry.register("singlePic" + nextKey++, ActivityResultContracts.GetContent()) { uri: Uri? ->
            launcher.unregister()
            // A null uri means the pick was cancelled; the listener is not called.
            uri ?: return@register
            if (uri.scheme == "file") {
                listener.onSelect(uri.path!!)
                return@register
            }
            val file = File(activity.cacheDir, "pick_" + System.currentTimeMillis())
            activity.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            listener.onSelect(file.path)
        }
        launcher.launch("image/*")
    }
}

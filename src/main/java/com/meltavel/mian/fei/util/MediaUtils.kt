package com.meltavel.mian.fei.util

import android.content.Context
import android.media.MediaScannerConnection
import androidx.core.content.ContextCompat
import com.meltavel.mian.fei.entity.MediaModel
import java.io.File

object MediaUtils {
    interface LoadMediaCallback {
        fun callback(list: ArrayList<MediaModel>)
    }

    /** Registers a new picture with the media store, so that the gallery shows it. */
    @JvmStatic
    fun refreshSystemMedia(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    /** Deletes the picture's file; scanning its path then drops its media store entry. */
    @JvmStatic
    fun deletePicture(context: Context, path: String) {
        // Deleted before the scan, so the scanner finds the file gone.
        File(path).delete()
        refreshSystemMedia(context, path)
    }

    /** Lists the pictures in dir, newest first, off the main thread; the callback runs on it. */
    @JvmStatic
    fun loadPictures(context: Context, dir: String, callback: LoadMediaCallback) {
        Thread {
            // listFiles gives null for a missing or unreadable dir; the callback then gets an
            // empty list. Extensions match in any case.
            val files = File(dir).listFiles { file -> file.isFile && file.extension.lowercase() in PICTURE_TYPES }.orEmpty()
            val list = files.sortedByDescending { it.lastModified() }.mapTo(ArrayList()) { MediaModel(it.path) }
            // The callback always runs on the main thread, even for an empty list.
            ContextCompat.getMainExecutor(context).execute { callback.callback(list) }
        }.start()
    }

    private val PICTURE_TYPES = setOf("png", "jpg", "jpeg", "webp")
}

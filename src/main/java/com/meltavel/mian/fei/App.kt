/*
 * Creates, on start, a folder named after the app under the public Pictures directory and keeps
 * its path in imgPath; the companion hands out the running instance through getContext.
 */
package com.meltavel.mian.fei

import android.app.Application
import android.os.Environment
import java.io.File

class App : Application() {
    /** Folder where edited pictures are saved and which my pictures lists. */
    lateinit var imgPath: String

    override fun onCreate() {
        super.onCreate()
        instance = this
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name))
        dir.mkdirs()
        imgPath = dir.path
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getContext() = instance
    }
}

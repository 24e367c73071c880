// Replacement for uCrop (not served): the builder that starts the crop screen and the way to read
// its result.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri

class UCrop private constructor(source: Uri, destination: Uri) {
    private val intent = Intent().putExtra(EXTRA_INPUT_URI, source).putExtra(EXTRA_OUTPUT_URI, destination)

    fun withAspectRatio(x: Float, y: Float) = apply {
        intent.putExtra(EXTRA_ASPECT_RATIO_X, x).putExtra(EXTRA_ASPECT_RATIO_Y, y)
    }

    fun start(activity: Activity) {
        // The screen started here crops at once, centred, with no user input; uCrop's own screen
        // lets the user choose the area.
        activity.startActivityForResult(intent.setClass(activity, UCropActivity::class.java), REQUEST_CROP)
    }

    companion object {
        const val REQUEST_CROP = 69
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}

// Replacement for uCrop's crop screen (not served): crops the source centred to the aspect ratio,
// writes it as PNG to the destination and returns its Uri.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import kotlin.math.min

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input: Uri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)!!
        val output: Uri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)!!
        val source = contentResolver.openInputStream(input)!!.use { BitmapFactory.decodeStream(it) }
        val ratio = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, source.width.toFloat()) /
                intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, source.height.toFloat())
        val width = min(source.width, (source.height * ratio).toInt())
        val height = min(source.height, (source.width / ratio).toInt())
        val cropped = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
        // Always writes PNG at full quality; uCrop writes JPEG unless told otherwise.
        contentResolver.openOutputStream(output)!!.use { cropped.compress(Bitmap.CompressFormat.PNG, 100, it) }
        setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        finish()
    }
}

package com.meltavel.mian.fei.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.meltavel.mian.fei.App
import java.io.File
import kotlin.math.max
import kotlin.math.min

object ImageUtils {
    /** Decodes the picture at path with the largest sample size that keeps it at least w by h. */
    @JvmStatic
    fun getBitmapBySimpleSize(path: String, w: Int, h: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        // A 4000x3000 picture with w = h = 1000 gives min(4, 3) = 3; a picture smaller than w by h
        // gives 1.
        options.inSampleSize = max(1, min(options.outWidth / w, options.outHeight / h))
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    /** The picture with the layer drawn over it, scaled to the picture's size. */
    @JvmStatic
    fun combineBitmap(picture: Bitmap, layer: Bitmap): Bitmap {
        // ARGB_8888 keeps the layer's transparency.
        val result = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(picture, 0f, 0f, null)
        // The null source rect takes the whole layer and stretches it over the picture's bounds.
        canvas.drawBitmap(layer, null, Rect(0, 0, picture.width, picture.height), null)
        return result
    }

    /** Writes the bitmap as a new PNG into the app's picture folder and returns its path. */
    @JvmStatic
    fun saveBitmapPNG(context: Context, bitmap: Bitmap): String {
        val file = File(App.getContext().imgPath, "${System.currentTimeMillis()}.png")
        // PNG is lossless, so quality 100 changes nothing; the stream is closed before the scan.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        MediaUtils.refreshSystemMedia(context, file.path)
        return file.path
    }
}

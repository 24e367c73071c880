// Replacement for MagicShow (not served): its filters, each a colour transform of the picture.
package com.zero.magicshow.core.filter.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

enum class MagicFilterType(val filterName: String, private vararg val colorMatrix: Float) {
    NONE("原图"),
    GRAY(
        "黑白",
        0.299f, 0.587f, 0.114f, 0f, 0f,
        0.299f, 0.587f, 0.114f, 0f, 0f,
        0.299f, 0.587f, 0.114f, 0f, 0f,
        0f, 0f, 0f, 1f, 0f
    ),
    SEPIA(
        "怀旧",
        0.393f, 0.769f, 0.189f, 0f, 0f,
        0.349f, 0.686f, 0.168f, 0f, 0f,
        0.272f, 0.534f, 0.131f, 0f, 0f,
        0f, 0f, 0f, 1f, 0f
    ),
    INVERT(
        "反色",
        -1f, 0f, 0f, 0f, 255f,
        0f, -1f, 0f, 0f, 255f,
        0f, 0f, -1f, 0f, 255f,
        0f, 0f, 0f, 1f, 0f
    );

    /** The picture drawn through this filter into a new bitmap; NONE gives the picture itself. */
    fun apply(source: Bitmap): Bitmap {
        if (colorMatrix.isEmpty()) return source
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(colorMatrix) }
        Canvas(result).drawBitmap(source, 0f, 0f, paint)
        return result
    }
}

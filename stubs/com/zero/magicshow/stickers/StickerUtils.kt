// Replacement for MagicShow (not served): adds a picture or a text sticker to a sticker view.
package com.zero.magicshow.stickers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import kotlin.math.ceil

object StickerUtils {
    @JvmStatic
    fun addSticker(stickerView: StickerView, drawableRes: Int) {
        stickerView.addSticker(ContextCompat.getDrawable(stickerView.context, drawableRes)!!)
    }

    @JvmStatic
    fun addTextSticker(stickerView: StickerView, text: String, color: Int) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, stickerView.resources.displayMetrics)
        }
        val metrics = paint.fontMetrics
        val bitmap = Bitmap.createBitmap(
            ceil(paint.measureText(text)).toInt().coerceAtLeast(1),
            ceil(metrics.descent - metrics.ascent).toInt(),
            Bitmap.Config.ARGB_8888
        )
        Canvas(bitmap).drawText(text, 0f, -metrics.ascent, paint)
        stickerView.addSticker(BitmapDrawable(stickerView.resources, bitmap))
    }
}

// Replacement for MagicShow (not served): the base of its picture views, a plain ImageView here
// in place of the GL surface.
package com.zero.magicshow.common.base

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class MagicBaseView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    enum class ScaleType(val imageScaleType: ImageView.ScaleType) {
        FIT_XY(ImageView.ScaleType.FIT_XY)
    }

    fun setGLScaleType(scaleType: ScaleType) {
        setScaleType(scaleType.imageScaleType)
    }

    /** Draws this view above its siblings when true, as the GL surface would. */
    fun setZOrderOnTop(onTop: Boolean) {
        if (onTop) bringToFront()
    }
}

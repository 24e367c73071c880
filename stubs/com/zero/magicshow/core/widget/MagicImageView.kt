// Replacement for MagicShow (not served): shows a picture through the chosen filter; commit keeps
// the filtered picture as the one that later filters start from.
package com.zero.magicshow.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.zero.magicshow.common.base.MagicBaseView
import com.zero.magicshow.core.filter.utils.MagicFilterType

class MagicImageView(context: Context, attrs: AttributeSet?) : MagicBaseView(context, attrs) {
    private var source: Bitmap? = null
    private var shown: Bitmap? = null

    /** The picture as shown, filter included. */
    val bitmap: Bitmap
        get() = shown!!

    override fun setImageBitmap(bm: Bitmap?) {
        source = bm
        show(bm)
    }

    fun setFilter(type: MagicFilterType) {
        show(source?.let { type.apply(it) })
    }

    fun commit() {
        source = shown
    }

    private fun show(bm: Bitmap?) {
        shown = bm
        super.setImageBitmap(bm)
    }
}

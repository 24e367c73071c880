/*
 * A dialog fragment that lays out eight fixed colour swatches in rows of four. The colour given by
 * setColor gets a thicker border, and a tap hands that swatch to the listener and closes the
 * dialog. setColor and setOnColorListener return the dialog so they chain, and they must run
 * before the view is built.
 */
package com.meltavel.mian.fei.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.fragment.app.DialogFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * Colour swatches; the current colour is marked and a tapped one is handed to the listener.
 */
class ColorPickerDialog(private val cancelable: Boolean = true) : DialogFragment() {
    private var currentColor = Color.BLACK
    private var listener: ((Int) -> Unit)? = null

    fun setColor(color: Int) = apply { currentColor = color }

    fun setOnColorListener(listener: (Int) -> Unit) = apply { this.listener = listener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set each time the view is built, from the constructor flag.
        isCancelable = cancelable
        val size = QMUIDisplayHelper.dp2px(requireContext(), 48)
        val grid = GridLayout(requireContext())
        grid.columnCount = 4
        for (swatch in COLORS) {
            val view = View(requireContext())
            view.background = GradientDrawable().apply {
                setColor(swatch)
                // With 48dp swatches, the border is size / 8, about 6dp, on the current colour and
                // size / 24, about 2dp, on the others, in whole pixels.
                setStroke(if (swatch == currentColor) size / 8 else size / 24, Color.DKGRAY)
            }
            view.setOnClickListener {
                listener?.invoke(swatch)
                dismiss()
            }
            grid.addView(view, GridLayout.LayoutParams().apply { width = size; height = size })
        }
        return grid
    }

    companion object {
        private val COLORS = intArrayOf(
            Color.BLACK, Color.WHITE, Color.GRAY, Color.RED,
            Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA
        )
    }
}

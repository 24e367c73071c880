/*
 * Lists filter types by name and marks one as checked, tracked by its adapter position;
 * updateCheckPosition moves the mark by redrawing only the old row and the new row.
 */
package com.meltavel.mian.fei.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meltavel.mian.fei.R
import com.zero.magicshow.core.filter.utils.MagicFilterType

/**
 * The filters by name; the checked one is marked.
 */
class FilterAdapter(data: List<MagicFilterType>) : BaseQuickAdapter<MagicFilterType, BaseViewHolder>(R.layout.item_filter, data) {
    private var checkPosition = 0

    fun updateCheckPosition(position: Int) {
        notifyItemChanged(checkPosition)
        checkPosition = position
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: MagicFilterType) {
        val name = holder.getView<TextView>(R.id.tv_filter)
        name.text = item.filterName
        // Items are compared, not positions, so a filter listed twice would be marked at both
        // places.
        name.isSelected = item == getItem(checkPosition)
    }
}

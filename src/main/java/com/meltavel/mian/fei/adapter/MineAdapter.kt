package com.meltavel.mian.fei.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meltavel.mian.fei.R

/**
 * The settings entries of the mine screen, each shown by its icon.
 */
class MineAdapter(data: ArrayList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_mine, data) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        // The item is a drawable resource id; entries show an icon only.
        holder.getView<ImageView>(R.id.iv_item).setImageResource(item)
    }
}

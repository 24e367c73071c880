package com.meltavel.mian.fei.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meltavel.mian.fei.R

/**
 * Sticker choices of an editor, each shown by its drawable.
 */
class StickersAdapter(data: List<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_image, data) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        // The item is a drawable resource id, shown as is, in list order.
        holder.getView<ImageView>(R.id.iv_item).setImageResource(item)
    }
}

/*
 * Binds each MediaModel to a row that shows its picture file as a thumbnail.
 */
package com.meltavel.mian.fei.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.entity.MediaModel

/**
 * The saved pictures of my pictures.
 */
class MyPicAdapter(data: ArrayList<MediaModel>) : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_my_pic, data) {
    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        // Glide loads the file off the main thread and crops it to fill the view; binding a
        // recycled row replaces that view's earlier load.
        Glide.with(holder.itemView).load(item.path).centerCrop().into(holder.getView<ImageView>(R.id.iv_item))
    }
}

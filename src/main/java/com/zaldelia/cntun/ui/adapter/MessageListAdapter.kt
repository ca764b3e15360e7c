/*
 * Shows each message's title, description and creation date, with an optional image.
 */
package com.zaldelia.cntun.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.model.MessageListData

class MessageListAdapter(layoutInt: Int,data : MutableList<MessageListData.MessageData>) : BaseQuickAdapter<MessageListData.MessageData, BaseViewHolder>(layoutInt,data) {

    override fun convert(helper: BaseViewHolder, item: MessageListData.MessageData) {
        helper.setText(R.id.tv_title, item.title).setText(R.id.tip_txt, item.desc).setText(R.id.tv_time, item.createdate)
        val imageView = helper.getView<ImageView>(R.id.grid_img)
        // An empty image URL shows the default picture instead, and setting it in this branch also
        // replaces any image a recycled view still holds.
        if (item.imgurl.length > 0) {
            ImageLoaderUtil.getImageLoader()?.loadImageView(context, item.imgurl, imageView)
        } else {
            imageView.setImageResource(R.mipmap.defalutgame)
        }
    }
}

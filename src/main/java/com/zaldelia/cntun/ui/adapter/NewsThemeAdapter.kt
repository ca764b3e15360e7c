/*
 * Shows theme buttons as cover images loaded through the image loader's rounded-corner method with
 * the value 10.
 */
package com.zaldelia.cntun.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.model.api3.NewsListData

class NewsThemeAdapter(layoutInt: Int,
                       data: MutableList<NewsListData.Button>) : BaseQuickAdapter<NewsListData.Button, BaseViewHolder>(layoutInt, data) {

    override fun convert(helper: BaseViewHolder, item: NewsListData.Button) {
        ImageLoaderUtil.getImageLoader()?.loadImageViewRoundConnor(context, item.cover, helper.getView(R.id.img_theme), 10)
        // Tapping the image passes the view and its button to the listener set through
        // setItemClickListener, and with none set the tap is ignored.
        helper.getView<ImageView>(R.id.img_theme).setOnClickListener {
            listener?.onClick(it, item)
        }
    }

    private var listener: OnItemClickListener? = null

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onClick(view: View?, button: NewsListData.Button?)
    }
}

/*
 * Binds feedback conversation entries into a list. Each row's text gets a prefix label chosen from
 * userType. Any attached images are shown in a nested RecyclerView driven by
 * FeedbackRepliedImageAdapter with a wrapping layout manager. LoadMoreModule lets the hosting list
 * attach paging to this adapter.
 */
package com.zaldelia.cntun.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.FeedbackListData
import com.zaldelia.cntun.ui.widget.AutoLineFeedLayoutManager

@Suppress("DEPRECATION")
class FeedbackRepliedAdapter(
    layoutResId: Int,
    data: MutableList<FeedbackListData.Content>?
) : BaseQuickAdapter<FeedbackListData.Content, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: FeedbackListData.Content) {
        // Only userType 1 and 2 set tv_replied. Any other value leaves the text the recycled view
        // last showed, so a view first bound from a type-1 item keeps that text when reused for a
        // type-3 item.
        when (item.userType) {
            1 -> holder.setText(
                R.id.tv_replied,
                "资料提交:" + item.content
            )
            2 -> holder.setText(R.id.tv_replied, "问题回复:" + item.content)
        }
        // Only items with images get a new image adapter and the wrapping layout manager. An empty
        // imgArray clears the adapter of rv_replied_image.
        if (item.imgArray.isNotEmpty()) {
            val rvRepliedImage = holder.getView<RecyclerView>(R.id.rv_replied_image)
            val feedbackRepliedImageAdapter = FeedbackRepliedImageAdapter(R.layout.item_replied_img, item.imgArray)
            //自动换行布局
            val autoLineFeedLayoutManager = AutoLineFeedLayoutManager()
            rvRepliedImage.layoutManager = autoLineFeedLayoutManager
            rvRepliedImage.adapter = feedbackRepliedImageAdapter
            feedbackRepliedImageAdapter.notifyDataSetChanged()
        } else {
            holder.getView<RecyclerView>(R.id.rv_replied_image).adapter = null
        }
    }
}

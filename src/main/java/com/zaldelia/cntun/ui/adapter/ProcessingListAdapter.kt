/*
 * Binds feedback entries, showing the type text, issue text and time on each row. LoadMoreModule
 * switches on the base library's load-more paging, and the initial data may be null.
 */
package com.zaldelia.cntun.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.FeedbackListData

/**
 * 我的反馈列表
 */
class ProcessingListAdapter(layoutResId: Int, data: MutableList<FeedbackListData.Feedback>?) :
    BaseQuickAdapter<FeedbackListData.Feedback, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: FeedbackListData.Feedback) {
        helper.setText(R.id.tv_title, item.typeText)
            .setText(R.id.tv_content, item.issues)
            .setText(R.id.tv_time, item.time)
    }
}

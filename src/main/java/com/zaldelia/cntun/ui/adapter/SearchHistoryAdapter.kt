/*
 * Shows each search keyword string unchanged in tv_name; the initial data may be null.
 */
package com.zaldelia.cntun.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R

/**
 * 搜索历史关键字
 */
class SearchHistoryAdapter(layoutResId: Int, data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_name, item)
    }
}

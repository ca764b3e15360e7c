/*
 * Lists help question titles (postTitle). The constructor and setNewInstance both copy the given
 * List into a mutable list, because the base adapter takes a mutable list.
 */
package com.zaldelia.cntun.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.HelperListData

/**
 * 帮助与反馈：常见问题标题列表
 */
class HipSupportAdapter(layoutResId: Int, data: List<HelperListData.HelperTtem>) :
    BaseQuickAdapter<HelperListData.HelperTtem, BaseViewHolder>(layoutResId, data.toMutableList()) {

    /**
     * The JvmName separates this overload from the inherited setNewInstance(MutableList), which
     * erases to the same JVM signature.
     */
    @JvmName("setNewInstanceList") fun setNewInstance(list: List<HelperListData.HelperTtem>) = super.setNewInstance(list.toMutableList())

    override fun convert(helper: BaseViewHolder, item: HelperListData.HelperTtem) {
        helper.setText(R.id.tv_title, item.postTitle)
    }
}

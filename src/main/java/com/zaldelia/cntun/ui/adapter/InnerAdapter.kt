/*
 * Binds each GameExpandData title into a row. setNewInstance accepts a read-only List and copies
 * it into a mutable list for the base class, and its JvmName avoids a clash with the inherited
 * method.
 */
package com.zaldelia.cntun.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.GameExpandData

/**
 * 我的游戏条目内的扩展按钮（版本说明等），点击由 GameAccelerateFragment 打开网页
 */
class InnerAdapter(layoutResId: Int) : BaseQuickAdapter<GameExpandData, BaseViewHolder>(layoutResId) {

    @JvmName("setNewInstanceList") fun setNewInstance(list: List<GameExpandData>) = super.setNewInstance(list.toMutableList())

    override fun convert(helper: BaseViewHolder, item: GameExpandData) {
        helper.setText(R.id.title, item.title)
    }
}

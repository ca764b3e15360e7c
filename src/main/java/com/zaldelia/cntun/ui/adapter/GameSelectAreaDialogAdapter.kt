/*
 * Binds each ExclusiveArea to a row by writing its name into item_game_select_name. The row layout
 * is supplied by the caller.
 */
package com.zaldelia.cntun.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.ExclusiveArea

/**
 * 独享IP 区服选择列表
 */
class GameSelectAreaDialogAdapter(layoutResId: Int) :
    BaseQuickAdapter<ExclusiveArea, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ExclusiveArea) {
        helper.setText(R.id.item_game_select_name, item.name)
    }
}

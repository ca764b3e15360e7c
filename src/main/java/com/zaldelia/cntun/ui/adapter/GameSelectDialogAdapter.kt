/*
 * Binds each ExclusiveItem row: the name and hot text go into two text views, and the icon is
 * loaded through ImageLoaderUtil.
 */
package com.zaldelia.cntun.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.model.ExclusiveItem

/**
 * 独享IP 游戏选择列表
 */
class GameSelectDialogAdapter(layoutResId: Int) :
    BaseQuickAdapter<ExclusiveItem, BaseViewHolder>(layoutResId) {

    /**
     * Takes a read-only List and passes a mutable copy to the base setNewInstance. The JvmName
     * keeps this overload apart from the inherited one, since both erase to the same JVM
     * signature.
     */
    @JvmName("setNewInstanceList") fun setNewInstance(list: List<ExclusiveItem>) = super.setNewInstance(list.toMutableList())

    override fun convert(helper: BaseViewHolder, item: ExclusiveItem) {
        helper.setText(R.id.item_game_select_name, item.name).setText(R.id.item_game_select_hot, item.hot)
        // If getImageLoader returns null, the icon view is left as it was.
        ImageLoaderUtil.getImageLoader()?.loadImageView(context, item.icon, helper.getView(R.id.item_game_select_icon))
    }
}

/*
 * Lists a game's tags by writing each Tag's name into tv_play_type_name. It has no state beyond
 * the base adapter's data.
 */
package com.zaldelia.cntun.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.api3.GameDetailsData

@Suppress("DEPRECATION")
class GameDetailTagAdapter(layoutResId: Int, data: MutableList<GameDetailsData.Tag>?) :
    BaseQuickAdapter<GameDetailsData.Tag, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: GameDetailsData.Tag) {
        helper.getView<TextView>(R.id.tv_play_type_name).text = item.name
    }

}

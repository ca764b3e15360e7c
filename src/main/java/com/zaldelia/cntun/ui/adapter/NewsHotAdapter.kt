/*
 * Lists hot games by name and marks the first three rows with ranking icons.
 */
package com.zaldelia.cntun.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.GameHotData

class NewsHotAdapter(layoutInt: Int, data: MutableList<GameHotData>) : BaseQuickAdapter<GameHotData, BaseViewHolder>(layoutInt, data) {

    override fun convert(helper: BaseViewHolder, item: GameHotData) {
        val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
        // The icon is made visible first because a recycled view from a row at position 3 or later
        // was set to GONE; positions 0, 1 and 2 get the first, second and third icons.
        ivIcon.visibility = View.VISIBLE
        when (helper.layoutPosition) {
            0 -> ivIcon.setImageResource(R.mipmap.icon_ranking_one)
            1 -> ivIcon.setImageResource(R.mipmap.icon_ranking_two)
            2 -> ivIcon.setImageResource(R.mipmap.icon_ranking_three)
            else -> ivIcon.visibility = View.GONE
        }
        helper.getView<TextView>(R.id.tvName).text = item.name
    }
}

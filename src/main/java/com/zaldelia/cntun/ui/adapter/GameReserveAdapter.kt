/*
 * Binds a ranked list of games that can be reserved. Each row shows an icon, name, heat text,
 * tags, a rank badge based on position, and a button showing whether the game is already reserved.
 * The button's look depends only on favoriteStatus, not on any download state. LoadMoreModule lets
 * the list use the base adapter's load-more support.
 */
package com.zaldelia.cntun.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.model.GameListData

class GameReserveAdapter(layoutInt: Int, data: MutableList<GameListData>) : BaseQuickAdapter<GameListData, BaseViewHolder>(layoutInt,data),LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: GameListData) {
        ImageLoaderUtil.getImageLoader()?.loadImageViewLoading(
            context,item!!.gameIconUrl,
            holder!!.getView(R.id.grid_img),R.mipmap.defalutgame,R.mipmap.defalutgame

        )
        holder!!.setText(R.id.grid_tv, item.gname);
        holder.setText(R.id.tv_game_heat,item.degreeOfHeat);
        // Heat text longer than seven characters marks the view selected, which a
        // marquee-ellipsized TextView needs before it will scroll.
        if (item.degreeOfHeat.length >7){
            holder!!.getView<TextView>(R.id.tv_game_heat).setSelected(true);
        }
        holder. setText(R.id.tv_tag,item.toTags());
        // Each bind resets the recycled holder's button, spinner, progress bar and delete view
        // before the rank and reservation branches apply their own look.
        holder.setTextColor(R.id.action_bt, Color.WHITE)
            .setVisible(R.id.iv_speed_loading, false)
            .setVisible(R.id.pb_download, false)
            .setVisible(R.id.action_delete,false)
            .setVisible(R.id.action_bt, true)

        // Positions 0 to 2 get the three icon images. Later rows show the 1-based position, so
        // position 5 shows 6.
        when (holder.adapterPosition) {
            0 -> {
                holder.setVisible(R.id.iv_progress, true)
                holder.getView<TextView>(R.id.tv_progress).setVisibility(View.INVISIBLE)
                holder.setBackgroundResource(R.id.iv_progress, R.mipmap.icon_one)
            }

            1 -> {
                holder.setVisible(R.id.iv_progress, true)
                holder.getView<TextView>(R.id.tv_progress).setVisibility(View.INVISIBLE)
                holder.setBackgroundResource(R.id.iv_progress, R.mipmap.icon_two)
            }

            2 -> {
                holder.setVisible(R.id.iv_progress, true)
                holder.getView<TextView>(R.id.tv_progress).setVisibility(View.INVISIBLE)
                holder.setBackgroundResource(R.id.iv_progress, R.mipmap.icon_three)
            }

            else -> {
                holder.setVisible(R.id.iv_progress, false)
                holder.setVisible(R.id.tv_progress, true)
                holder.setText(R.id.tv_progress, (holder.adapterPosition + 1).toString())
            }
        }

        // A reserved game gets the 已预约 label with white text. Otherwise the button reads 预约 with
        // blue text on a different background.
        if (item.favoriteStatus){
            holder.setText(R.id.action_bt, "已预约")
            holder.setBackgroundResource(R.id.action_bt, R.drawable.btn_bg_spend)
            holder.setTextColor(R.id.action_bt, ContextCompat.getColor( context,R.color.color_white))
        }else{
            holder!!.setText(R.id.action_bt, "预约")
            holder.setBackgroundResource(R.id.action_bt, R.drawable.down_btn)
            holder.setTextColor(R.id.action_bt, ContextCompat.getColor( context,R.color.text_blue))
        }
    }
}

/*
 * Binds a ranked game list. Each row shows an icon, name, heat text, tags, a rank badge and an
 * action button that depends on the item's state. The first three positions get image badges and
 * later ones get a number, and an accelerating row also starts its chronometer. The updateProgress
 * and updateInstallPg overloads change items in the shared data list and call notifyItemChanged so
 * that convert() redraws the affected row. No click listeners are set here.
 */
package com.zaldelia.cntun.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.Chronometer
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseGameAdapter
import com.zaldelia.cntun.common.constant.GameItemStatus
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.download.DownloadInfo
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.tools.GameItemViewHolderHelper

class GameListAdapter(layoutInt: Int, data: MutableList<GameListData>) : BaseGameAdapter(layoutInt,data), IGameUpdate {
    /**
     * Holds the chronometer of the last row bound in the accelerating state. Rows bound in other
     * states leave it unchanged.
     */
    var chronometer: Chronometer? = null

    override fun convert(helper: BaseViewHolder, item: GameListData) {
        item.let {
            ImageLoaderUtil.getImageLoader()?.loadImageViewLoading(
                context,
                it.gameIconUrl,
                helper.getView(R.id.grid_img),
                R.mipmap.defalutgame,
                R.mipmap.defalutgame

            )
            helper.setText(R.id.grid_tv, it.gname);
            helper.setText(R.id.tv_game_heat, it.degreeOfHeat);
            // Heat text longer than seven characters marks the view selected, which a
            // marquee-ellipsized TextView needs before it will scroll.
            if (it.degreeOfHeat.length > 7) {
                helper.getView<TextView>(R.id.tv_game_heat).setSelected(true);
            }
            helper.setText(R.id.tv_tag, it.toTags());
            // Recycled holders may carry another row's look, so every bind resets these defaults
            // before the rank and state branches.
            helper.setTextColor(R.id.action_bt, Color.WHITE)
                .setVisible(R.id.iv_speed_loading, false)
                .setVisible(R.id.pb_download, false)
                .setVisible(R.id.action_bt, true)
                .setVisible(R.id.action_delete,false)

            // Stopped on every bind, before the state switch, so a holder that shows a
            // non-accelerating row does not keep the previous row's chronometer running.
            val holderHelper = GameItemViewHolderHelper(helper)
                .stopChronometer()
            // The rank comes from the adapter position at bind time. Positions 0, 1 and 2 use the
            // three icon images, and any later position shows its 1-based number, so position 3
            // shows 4.
            when (helper.adapterPosition) {
                0 -> {
                    helper.setVisible(R.id.iv_progress, true)
                    helper.getView<TextView>(R.id.tv_progress).setVisibility(View.INVISIBLE)
                    helper.setBackgroundResource(R.id.iv_progress, R.mipmap.icon_one)
                }

                1 -> {
                    helper.setVisible(R.id.iv_progress, true)
                    helper.getView<TextView>(R.id.tv_progress).setVisibility(View.INVISIBLE)
                    helper.setBackgroundResource(R.id.iv_progress, R.mipmap.icon_two)
                }

                2 -> {
                    helper.setVisible(R.id.iv_progress, true)
                    helper.getView<TextView>(R.id.tv_progress).setVisibility(View.INVISIBLE)
                    helper.setBackgroundResource(R.id.iv_progress, R.mipmap.icon_three)
                }

                else -> {
                    helper.setVisible(R.id.iv_progress, false)
                    helper.setVisible(R.id.tv_progress, true)
                    helper.setText(R.id.tv_progress, (helper.adapterPosition + 1).toString())
                }
            }
            when (it.state) {
                GameItemStatus.STATE_ACCELERATE, GameItemStatus.STATE_DOWNLOAD->{

                    helper.setText(R.id.action_bt, "加速")
                    helper.setBackgroundResource(R.id.action_bt, R.drawable.btn_bg_spend)
                    helper.setTextColor(R.id.action_bt, ContextCompat.getColor(this.context, R.color.color_white))
                }
                // While accelerating, the button stays visible showing 加速中, and the spinner and
                // delete view are shown as well.
                GameItemStatus.STATE_ACCELERATING -> {
                    helper.setText(R.id.action_bt, "加速中")
                    helper.setVisible(R.id.iv_speed_loading, true)
                    helper.setBackgroundResource(R.id.action_bt, R.drawable.speed_loading_btn)
                    helper.setTextColor(R.id.action_bt, ContextCompat.getColor(this.context, R.color.color_white))
                    helper.setVisible(R.id.action_delete,true)
                    chronometer = holderHelper.startChronometer()?.chronometer

                }
                else -> {
                    helper!!.setText(R.id.action_bt, "未安装")
                    helper.setBackgroundResource(R.id.action_bt, R.drawable.none_btn)
                    helper.setTextColor(R.id.action_bt, ContextCompat.getColor(this.context, R.color.text_gray))
                }

            }
        }

    }



    /**
     * A row matches when it is equal to the argument under GameListData's equals, found via
     * indexOf. The argument, now marked downloading, replaces that element. If nothing matches,
     * nothing happens.
     */
    override fun updateProgress(gameItem: GameListData) {
        //根据更新的信息获取当前是那一个 下载更新的是哪一个
        var data = data
        if (data.indexOf(gameItem)>=0){
            gameItem.state=(GameItemStatus.STATE_DOWNLOADING)

            data[data.indexOf(gameItem)]=gameItem
            notifyItemChanged(data!!.indexOf(gameItem))
        }


    }

    /**
     * Matches on download URL alone and handles only the first matching row. For example, "pause"
     * gives STATE_PAUSE, "cancel" restores initState, and an unknown status gives STATE_DOWNLOAD.
     */
    override fun updateProgress(info: DownloadInfo) {
        //根据更新的信息获取当前是那一个 下载更新的是哪一个
        var data = data
        for (i in data.indices) {
            if (data[i]!!.getUpdate()!!.getGameDownload1() == info.getUrl()) {
                data[i]!!.setInfo(info)
                data[i]!!.state = (
                        when (info.downloadStatus) {
                            "cancel" -> data[i]!!.initState
                            "over" -> GameItemStatus.STATE_INSTALL
                            "error" -> GameItemStatus.STATE_ERROR
                            "pause" -> GameItemStatus.STATE_PAUSE
                            "download" -> GameItemStatus.STATE_DOWNLOADING
                            else -> GameItemStatus.STATE_DOWNLOAD
                        })

                notifyItemChanged(i)
                return
            }
        }

    }

    /**
     * position must be a valid index into data. The progress is stored on that item and the row is
     * rebound.
     */
    override fun updateInstallPg(progress: Int, position: Int) {
        val data = data

        var mData = data.get(position)!!

        mData!!.progress=(progress)


        notifyItemChanged(position)

    }

}

/*
 * Binds game search results to rows showing an icon, name, tags and an action button whose label,
 * background and colour follow the item's state. While a game is accelerating, a running
 * chronometer takes the button's place. Download and install updates arrive through the
 * IGameUpdate methods and updateInstallPg, which change the matching item in data and call
 * notifyItemChanged so that convert redraws that row. Taps on the button, progress bar and
 * chronometer all go to the one listener set through setOnClickListener, with the row's adapter
 * position.
 */
package com.zaldelia.cntun.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.Chronometer

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseGameAdapter
import com.zaldelia.cntun.common.constant.GameItemStatus
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.download.DownloadInfo
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.tools.GameItemViewHolderHelper

class GameSearchListAdapter(layoutInt: Int, data: MutableList<GameListData>) : BaseGameAdapter(layoutInt, data), IGameUpdate {
    /**
     * Holds the chronometer of the last row bound in the accelerating state, and every such bind
     * overwrites it.
     */
    var chronometer: Chronometer? = null
    private var mItemClickListener: OnItemClickListener? = null

    override fun convert(helper: BaseViewHolder, item: GameListData) {
        val data = item

        ImageLoaderUtil.getImageLoader()?.loadImageViewLoading(context, data.gameIconUrl, helper.getView(R.id.grid_img), R.mipmap.defalutgame, R.mipmap.defalutgame)
        helper.setText(R.id.grid_tv, data.gname)
        helper.setTextColor(R.id.action_bt, Color.WHITE)
        // Views are recycled, so every bind first resets the loading icon, progress bar, button
        // and chronometer to their default visibility before the state branch changes them.
        helper.setVisible(R.id.iv_speed_loading, false)
        helper.setVisible(R.id.pb_download, false)
        helper.setVisible(R.id.action_bt, true)
        helper.setVisible(R.id.chr_time, false)
        helper.setText(R.id.tv_tag, item.toTags())
        val gameItemViewHolderHelper = GameItemViewHolderHelper(helper).stopChronometer()

        // The position is read when the tap happens rather than at bind time, so it stays current
        // if rows move; with no listener set, the tap does nothing.
        helper.getView<View>(R.id.action_bt).setOnClickListener { view -> mItemClickListener?.onClick(view, helper.adapterPosition) }
        helper.getView<View>(R.id.pb_download).setOnClickListener { view -> mItemClickListener?.onClick(view, helper.adapterPosition) }
        helper.getView<View>(R.id.chr_time).setOnClickListener { view -> mItemClickListener?.onClick(view, helper.adapterPosition) }

        when (item.state) {
            // The accelerate and download states show the same button, and any state not listed
            // here falls to the gray branch below.
            GameItemStatus.STATE_ACCELERATE, GameItemStatus.STATE_DOWNLOAD -> {
                helper.setText(R.id.action_bt, "加速")
                helper.setBackgroundResource(R.id.action_bt, R.drawable.btn_bg_spend)
                helper.setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.color_white))
            }
            GameItemStatus.STATE_ACCELERATING -> {
                helper.setText(R.id.action_bt, "加速中")
                helper.setVisible(R.id.iv_speed_loading, true)
                helper.setBackgroundResource(R.id.action_bt, R.drawable.speed_loading_btn)
                helper.setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.color_white))
                helper.setVisible(R.id.action_bt, false)
                helper.setVisible(R.id.chr_time, true)
                chronometer = gameItemViewHolderHelper.startChronometer().chronometer
            }
            else -> {
                helper.setText(R.id.action_bt, "未安装")
                helper.setBackgroundResource(R.id.action_bt, R.drawable.none_btn)
                helper.setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.text_gray))
            }
        }
    }

    //通过GameItem来更新
    override fun updateProgress(gameItem: GameListData) {
        // Looks the item up by equality; if it is absent, indexOf gives -1 and nothing changes,
        // otherwise its state becomes downloading and its row is redrawn.
        if (data.indexOf(gameItem) >= 0) {
            gameItem.state = GameItemStatus.STATE_DOWNLOADING
            data[data.indexOf(gameItem)] = gameItem
            notifyItemChanged(data.indexOf(gameItem))
        }
    }

    //通过downloadInfo来更新
    override fun updateProgress(info: DownloadInfo) {
        val size = data.size
        for (i in 0 until size) {
            // Matches the row by comparing its download URL with the info's URL and stops at the
            // first match, so a second row with the same URL is left unchanged.
            if (data[i].update.getGameDownload1() == info.url) {
                data[i].info = info
                // Maps the status string to a state, so "pause" gives STATE_PAUSE; "cancel" puts
                // back the row's initState, and any unknown string gives STATE_DOWNLOAD.
                data[i].state = when (info.downloadStatus) {
                    "over" -> GameItemStatus.STATE_INSTALL
                    "download" -> GameItemStatus.STATE_DOWNLOADING
                    "error" -> GameItemStatus.STATE_ERROR
                    "pause" -> GameItemStatus.STATE_PAUSE
                    "cancel" -> data[i].initState
                    else -> GameItemStatus.STATE_DOWNLOAD
                }
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * 更新安装包进度
     *
     * @param progress 进度
     * @param position  位置
     */

    override fun updateInstallPg(progress: Int, position: Int) {
        // position must be a valid index into data, or the list access throws.
        data[position].progress = progress
        notifyItemChanged(position)
    }

    fun setOnClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onClick(view: View, position: Int)
    }

}

/*
 * Binds game rows for a home list and keeps them in step with download events. convert() redraws a
 * row from the item's state, which sets the action button's text, background and colour and starts
 * a chronometer while the game is accelerating. Taps on the button, the progress bar and the
 * delete view all go to one OnItemClickListener along with the row's position. The updateProgress
 * and updateInstallPg overloads change state or progress on items in the shared data list, then
 * call notifyItemChanged so that convert() redraws the row.
 */
package com.zaldelia.cntun.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.Button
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

class GameHomeListAdapter(layoutInt: Int, data: MutableList<GameListData>) : BaseGameAdapter(
    layoutInt,
    data
), IGameUpdate {
    /**
     * A single listener serves all three clickable views. It stays null until setOnClickListener
     * is called, and taps before then do nothing.
     */
    private var mItemClickListener: OnItemClickListener? = null

    /**
     * Holds the chronometer of the last row bound in the accelerating state. Binding a row in any
     * other state leaves it unchanged.
     */
    var chronometer: Chronometer? = null

    override fun getItem(position: Int): GameListData {
        return super.getItem(position)
    }

    override fun convert(helper: BaseViewHolder, item: GameListData) {

        item.let {
            ImageLoaderUtil.getImageLoader()
                ?.loadImageViewLoading(
                    context, it.gameIconUrl,
                    helper.getView(R.id.grid_img), R.mipmap.defalutgame, R.mipmap.defalutgame

                )

            // Holders are recycled, so each bind first restores the defaults: white button text,
            // spinner and progress bar hidden, button shown. The state branches below then
            // override these.
            helper.setText(R.id.grid_tv, it.gname)
                .setTextColor(R.id.action_bt, Color.WHITE)
                .setVisible(R.id.iv_speed_loading, false)
                .setVisible(R.id.pb_download, false)
                .setVisible(R.id.action_bt, true)

            // The helper is created and stopped on every bind, before the state switch. This way
            // startChronometer() in the accelerating branch always runs after a stop.
            var holderHelper: GameItemViewHolderHelper = GameItemViewHolderHelper(helper)
                .stopChronometer()
            val start = helper.getView<Button>(R.id.action_bt)
            var delete = helper.getView<View>(R.id.action_delete)
            var pb_download = helper.getView<View>(R.id.pb_download)
            // adapterPosition is read when the tap happens, not at bind time, so the position
            // follows the row if it moves later.
            start.setOnClickListener {
                mItemClickListener?.onClick(it, helper.adapterPosition)
            }

            pb_download?.setOnClickListener {
                mItemClickListener?.onClick(it, helper.adapterPosition)
            }

            delete?.setOnClickListener {
                mItemClickListener?.onClick(it, helper.adapterPosition)
            }
            when (it.state) {
                GameItemStatus.STATE_ACCELERATE, GameItemStatus.STATE_DOWNLOAD -> {
                    helper.setText(R.id.action_bt, "加速")
                    helper.setVisible(R.id.action_bt, true)
                    helper.setVisible(R.id.action_delete, false)
                    helper.setBackgroundResource(R.id.action_bt, R.drawable.btn_bg_spend)
                    helper.setTextColor(
                        R.id.action_bt,
                        ContextCompat.getColor(this.context, R.color.color_white)
                    )
                }
                // While the game is accelerating, the button is hidden and the delete view and
                // spinner take its place.
                GameItemStatus.STATE_ACCELERATING -> {

                    helper.setVisible(R.id.action_bt, false)
                    helper.setVisible(R.id.action_delete, true)
                    helper.setVisible(R.id.iv_speed_loading, true)
                    helper.setBackgroundResource(R.id.action_bt, R.drawable.speed_loading_btn)
                    helper.setTextColor(
                        R.id.action_bt,
                        ContextCompat.getColor(this.context, R.color.color_white)
                    )
                    chronometer = holderHelper.startChronometer()?.chronometer
                }
                else -> {
                    helper.setText(R.id.action_bt, "未安装")
                    helper.setVisible(R.id.action_delete, false)
                    helper.setBackgroundResource(R.id.action_bt, R.drawable.none_btn)
                    helper.setTextColor(
                        R.id.action_bt,
                        ContextCompat.getColor(this.context, R.color.text_gray)
                    )
                }

            }
        }

    }


    /**
     * Marks every row downloading whose download URL and game name both equal the argument's.
     * Unlike the DownloadInfo overload, it does not stop at the first match. Every row and the
     * argument need a non-null getUpdate().
     */
    override fun updateProgress(gameItem: GameListData) {
        //根据更新的信息获取当前是那一个 下载更新的是哪一个
        var data = data
        for (i in data.indices) {
            if (data[i]!!.getUpdate()!!.getGameDownload1().equals(gameItem.getUpdate()!!.getGameDownload1())&& data[i]!!.getGname().equals(gameItem.getGname())) {
                data[i]!!.state = (GameItemStatus.STATE_DOWNLOADING)
               notifyItemChanged(i)
            }
        }


    }

    /**
     * Stops at the first row whose URL and package name match the event. It stores the info and
     * maps the status: "over" gives STATE_INSTALL, "cancel" restores initState, and an unlisted
     * string gives STATE_DOWNLOAD.
     */
    override fun updateProgress(info: DownloadInfo) {
        //根据更新的信息获取当前是那一个 下载更新的是哪一个
        var data = data
        for (i in data.indices) {
            if (data[i]!!.getUpdate()!!.getGameDownload1().equals(info.getUrl())&&data[i]!!.getPkgname().equals(info.getPackageName())) {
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

        var mData = data[position]!!

        mData!!.progress=(progress)


        notifyItemChanged(position)

    }

    fun setOnClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }


    interface OnItemClickListener {
        /**
         * item点击响应事件
         *
         * @param view
         * @param position
         */
        fun onClick(view: View, position: Int)
    }
}

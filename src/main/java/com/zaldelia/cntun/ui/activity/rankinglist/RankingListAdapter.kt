/*
 * Binds GameListData rows for the ranking list and shows each game's download or acceleration
 * state. convert first resets every view of a row to defaults, then applies a look chosen from
 * item.state. The updateProgress overloads and updateInstallPg change state or progress in data
 * and call notifyItemChanged, which runs convert again for that row. Clicks on the action button,
 * the download progress bar and the stop icon all go to one OnItemClickListener with the row's
 * position, and the listener decides what each one does.
 */
package com.zaldelia.cntun.ui.activity.rankinglist

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseGameAdapter
import com.zaldelia.cntun.common.constant.GameItemStatus
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.download.DownloadInfo
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.tools.GameItemViewHolderHelper
import com.zaldelia.cntun.ui.adapter.IGameUpdate

class RankingListAdapter(layoutInt: Int, data: MutableList<GameListData>) :
    BaseGameAdapter(layoutInt, data), IGameUpdate {

    /**
     * convert sets this to the chronometer of the most recently bound accelerating row. When
     * several rows are accelerating, only the last one bound is kept.
     */
    var chronometer: Chronometer? = null
    private var mItemClickListener: OnItemClickListener? = null

    override fun getItem(position: Int): GameListData {
        return super.getItem(position)
    }

    override fun convert(helper: BaseViewHolder, item: GameListData) {
        // 加载游戏图标
        val imageLoader = ImageLoaderUtil.getImageLoader()
        imageLoader?.loadImageViewLoading(
            context,
            item.gameIconUrl,
            helper.getView<ImageView>(R.id.grid_img),
            R.mipmap.defalutgame,
            R.mipmap.defalutgame
        )


        // View holders are recycled, so every row is reset to defaults first. Without this, the
        // visibility or colour set for one state would carry over to a row that is now in another
        // state.
        helper.setText(R.id.grid_tv, item.gname)
            .setText(R.id.tv_game_heat, item.degreeOfHeat)
            .setText(R.id.tv_tag, item.toTags())
            .setTextColor(R.id.action_bt, Color.WHITE)
            .setVisible(R.id.iv_speed_loading, false)
            .setVisible(R.id.pb_download, false)
            .setVisible(R.id.action_bt, true)
            .setVisible(R.id.iv_lightning,false)
        // Stops any timer still running from the holder's previous item; only the accelerating
        // branch below starts it again.
        val itemHelper = GameItemViewHolderHelper(helper).stopChronometer()
        val actionBt = helper.getView<Button>(R.id.action_bt)
        // adapterPosition is read when the click happens, not at bind time, so the position stays
        // correct after rows move.
        actionBt.setOnClickListener { v -> mItemClickListener?.onClick(v, helper.adapterPosition) }
        helper.getView<View>(R.id.pb_download).setOnClickListener { v ->
            mItemClickListener?.onClick(
                v,
                helper.adapterPosition
            )
        }

        helper.getView<View>(R.id.iv_stop).setOnClickListener { v ->
            mItemClickListener?.onClick(
                v,
                helper.adapterPosition
            )
        }
        // For example, an item in STATE_ACCELERATING hides the action button and shows the stop
        // and loading icons. A state not listed here, such as STATE_DOWNLOADING, falls to else and
        // shows the grey button.
        when (item.state) {
            GameItemStatus.STATE_ACCELERATE, GameItemStatus.STATE_DOWNLOAD -> {
                helper.setText(R.id.action_bt, "加速")
                helper.setVisible(R.id.action_bt, true)
                helper.setVisible(R.id.iv_stop, false)
                helper.setVisible(R.id.iv_lightning,true)
                helper.setBackgroundResource(R.id.action_bt, R.drawable.btn_bg_spend)
                helper.setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.color_white))
            }
            // 初始化 加速中状态
            GameItemStatus.STATE_ACCELERATING ->{
                helper.setVisible(R.id.action_bt, false)
                helper.setVisible(R.id.iv_stop, true)
                helper.setVisible(R.id.iv_speed_loading, true)
                helper.setBackgroundResource(R.id.action_bt, R.drawable.speed_loading_btn)
                helper.setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.color_white))
                // 开始计时
                chronometer = itemHelper.startChronometer().chronometer
            }
            else ->{
                helper.setText(R.id.action_bt, "未安装")
                helper.setVisible(R.id.iv_stop, false)
                helper.setBackgroundResource(R.id.action_bt, R.drawable.none_btn)
                helper.setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.text_gray))
            }
        }
    }


    /**
     * 更新游戏状态
     */
    override fun updateProgress(gameItem: GameListData) {
        // Rows are matched by download URL plus game name. Every matching row is marked
        // downloading; unlike the DownloadInfo overload, this loop doesn't stop at the first
        // match.
        for (i in data.indices) {
            // 唯一key
            if (data[i].update.gameDownload1 == gameItem.update.gameDownload1
                && data[i].gname == gameItem.gname
            ) {
                data[i].state = GameItemStatus.STATE_DOWNLOADING
                notifyItemChanged(i)
            }
        }
    }

    override fun updateProgress(info: DownloadInfo) {
        // Rows are keyed by download URL plus package name, and only the first match is updated.
        for (i in data.indices) {
            // 唯一key
            if (data[i].update.gameDownload1 == info.url
                && data[i].pkgname == info.packageName
            ) {
                data[i].info = info
                // Maps the download status string to a row state. For example, "over" becomes
                // STATE_INSTALL, and any unknown string falls back to STATE_DOWNLOAD.
                data[i].state = when (info.downloadStatus) {
                    "pause" -> {
                        GameItemStatus.STATE_PAUSE
                    }
                    "cancel" -> {
                        // 取消下载，恢复数据
                        data[i].initState
                    }
                    "error" -> {
                        GameItemStatus.STATE_ERROR
                    }
                    "over" -> {
                        GameItemStatus.STATE_INSTALL
                    }
                    "download" -> {
                        // 下载中
                        GameItemStatus.STATE_DOWNLOADING
                    }
                    else -> {
                        GameItemStatus.STATE_DOWNLOAD
                    }
                }
                notifyItemChanged(i)
                break
            }
        }
    }

    override fun updateInstallPg(progress: Int, position: Int) {
        // position is used directly as an index into data, with no key lookup, so it must be in
        // range.
        data[position].progress =progress
        notifyItemChanged(position)
    }

    fun setOnClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    /**
     * Receives clicks from the action button, the progress bar and the stop icon; the view passed
     * in lets the caller tell which one was tapped.
     */
    interface OnItemClickListener {
        fun onClick(view: View, position: Int)
    }


}

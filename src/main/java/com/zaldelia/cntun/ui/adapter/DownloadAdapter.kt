/*
 * Shows downloadable game updates with icon, name, status line, progress bar and action button,
 * and becomes a multi-select list while editorState is on. The IGameUpdate overrides write state,
 * download info or unzip progress into the matching GameListData and notify that row; convert then
 * turns the item's state into button text, status text and bar progress. checkedMap collects
 * selected rows by adapter position, and each change to a checkbox posts the selection count on
 * the default EventBus.
 */
package com.zaldelia.cntun.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseGameAdapter
import com.zaldelia.cntun.common.constant.GameItemStatus
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.download.DownloadInfo
import com.zaldelia.cntun.event.GameDownLoadUpdateCheckedEvent
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.utils.VersionUtil
import org.greenrobot.eventbus.EventBus

class DownloadAdapter(layoutInt: Int, data: MutableList<GameListData>) :
    BaseGameAdapter(layoutInt, data), IGameUpdate {

    //选中区间信息
    var checkedMap: MutableMap<Int, GameListData> = HashMap()//记录选中的区间
    private var mItemClickListener: OnItemClickListener? = null

    /**
     * Changing edit mode rebinds every row, so each one swaps between showing the selection
     * checkbox and the action button.
     */
    var editorState = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: GameListData) {
        val imageLoader = ImageLoaderUtil.getImageLoader()
        if (imageLoader != null) {
            imageLoader.loadImageViewLoading(
                context, item.gameIconUrl,
                helper.getView(R.id.iv_app_icon),
                R.mipmap.defalutgame,
                R.mipmap.defalutgame
            )
        }
        val textView = helper.setText(R.id.tv_app_name, item.gname)
            .getView<TextView>(R.id.tv_app_name)

        textView.invalidate()

        helper.getView<CheckBox>(R.id.checkBox_select).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Unlike the single-choice adapters, this map is never cleared, so selections
                // accumulate; the already selected rows are rebound and stay checked because their
                // keys remain.
                if (!checkedMap.containsKey(helper.adapterPosition)) {
                    for (key in checkedMap.keys) {
                        notifyItemChanged(key)
                    }
                }
                checkedMap[helper.adapterPosition] = item
            } else {
                if (checkedMap.containsKey(helper.adapterPosition)) {
                    checkedMap.remove(helper.adapterPosition)
                }
            }
            EventBus.getDefault().post(GameDownLoadUpdateCheckedEvent(checkedMap.size))
        }

        // The checkbox is set after its listener is attached, so a state change here runs the
        // listener, which only re-records this row and reposts the count.
        helper.getView<CheckBox>(R.id.checkBox_select).isChecked =
            checkedMap.containsKey(helper.adapterPosition)

        if (editorState) {
            helper.setVisible(R.id.checkBox_select, true)
            helper.setVisible(R.id.action_bt, false)

        }else{
            helper.setVisible(R.id.checkBox_select, false)
            helper.setVisible(R.id.action_bt, true)

        }


        // Only downloading, paused, unzipping and error states are styled here; the completion
        // states are handled in the second when below, and any other state sets none of these
        // views.
        when (item.state) {
            //115是下载中
            GameItemStatus.STATE_DOWNLOADING -> {
                helper.setText(R.id.action_bt, "暂停")

                // pendingTag marks a queued download and shows the waiting text instead of a
                // percentage; otherwise the percentage is progress * 100 / total cut to an
                // integer, e.g. 250 of 1000 gives 25, followed by the speed.
                helper.setText(
                    R.id.traffic_tv, if (item.info!!.pendingTag) {
                        "等待下载"
                    } else {
                        ("下载中("
                                + (item.info!!.progress * 100 / item.info!!.total).toInt()
                                + "%)"
                                + "  " + item.info!!.speed)
                    }
                )
                helper.setVisible(R.id.update_pb, true)
                    .setBackgroundResource(
                        R.id.action_bt,
                        R.drawable.btn_area_speed_press
                    )
                    .getView<ProgressBar>(R.id.update_pb)
                    .progress =
                    (item.info!!.progress * 100 / item.info!!.total).toInt()
            }
            GameItemStatus.STATE_PAUSE -> {
                helper.setText(R.id.action_bt, "继续").setVisible(R.id.update_pb, false)
                    .setText(R.id.traffic_tv, "下载暂停").setBackgroundResource(
                        R.id.action_bt, R.drawable.btn_area_download_press
                    )
            }
            GameItemStatus.STATE_UNZIPPING -> {
                helper.setText(R.id.action_bt, "安装中")
                helper.setText(R.id.traffic_tv, "正在为您解压...").setVisible(R.id.update_pb, true)
                    .setBackgroundResource(R.id.action_bt, R.drawable.btn_area_speed_press)

                // Unzip progress comes from item.progress, which updateInstallPg writes, not from
                // the download info.
                helper.itemView.findViewById<ProgressBar>(R.id.update_pb).progress = item.progress
            }
            GameItemStatus.STATE_ERROR -> {
                helper.setText(R.id.action_bt, "失败")
                    .setText(R.id.traffic_tv, "失败请重试")
                    .setVisible(R.id.update_pb, false)
                    .setBackgroundResource(
                        R.id.action_bt,
                        R.drawable.btn_area_default_press
                    )
            }
        }

        when (item.state) {
            // Both completion states render the same install button and done text, and the hidden
            // progress bar is reset to 0.
            GameItemStatus.STATE_ACCELERATE, GameItemStatus.STATE_INSTALL -> {
                //下载完成
                helper.setText(R.id.action_bt, "安装").setText(R.id.traffic_tv, "下载完成")
                    .setVisible(R.id.update_pb, false).setBackgroundResource(
                        R.id.action_bt, R.drawable.btn_area_update_press
                    ).getView<ProgressBar>(R.id.update_pb).progress = 0
            }
        }
    }

    /**
     * Finds the first item whose update download URL equals the info's URL, stores the info, maps
     * the status string to a row state, notifies that row and stops; an unmatched URL changes
     * nothing.
     */
    override fun updateProgress(info: DownloadInfo) {
        for (i in data.indices) {
            if (data[i].update.gameDownload1 != info.url)
                continue
            data[i].info = info
            data[i].state = when (info.downloadStatus) {
                "download" -> GameItemStatus.STATE_DOWNLOADING
                "pause" -> GameItemStatus.STATE_PAUSE
                //115是下载中，116是下载暂停
                "cancel" -> {
                    // A cancelled download falls back to the state the item started with.
                    data[i].initState
                }
                "over" -> {
                    // Compares the installed version code of the update's package with the
                    // update's version code: installed 12 against a target of 12 gives
                    // STATE_ACCELERATE, while installed 11 gives STATE_INSTALL.
                    if (VersionUtil.getAppVersionCode(
                            App.app,
                            data[i].update.packageName
                        )!!.toInt() >= data[i].update.versionCode.toInt()
                    ) {
                        GameItemStatus.STATE_ACCELERATE
                    } else {
                        GameItemStatus.STATE_INSTALL
                    }
                }
                "error" -> {
                    GameItemStatus.STATE_ERROR
                }
                else -> {
                    //114初始状态
                    GameItemStatus.STATE_DOWNLOAD
                }
            }

            notifyItemChanged(i)
            break
        }
    }

    /**
     * The position is used directly as an index into data, so it must be a current data index; the
     * row then shows this value as unzip progress.
     */
    override fun updateInstallPg(progress: Int, position: Int) {
        data[position].progress = progress
        notifyItemChanged(position)
    }

    /**
     * Looks the item up by equality, marks it downloading and rebinds it; an item not in the list
     * (index -1) is ignored.
     */
    override fun updateProgress(gameItem: GameListData) {
        val position = data.indexOf(gameItem)
        if (position >= 0) {
            gameItem.state = GameItemStatus.STATE_DOWNLOADING
            data[position] = gameItem
            notifyItemChanged(position)
        }
    }

    fun setOnClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onClick(view: View, item: GameListData)
    }

}

/*
 * Shows a list of game updates in which the action button's label and background follow each
 * item's download state. The two updateProgress overrides and updateInstallPg change the matching
 * GameListData in the adapter's data and redraw only that row. convert then renders the row from
 * the stored state and DownloadInfo. In editor mode, rows show checkboxes instead of the action
 * button, checked rows are collected in checkedMap, and its size is posted on the EventBus after
 * each check change.
 */
package com.zaldelia.cntun.ui.adapter

import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.constant.GameItemStatus
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.download.DownloadInfo
import com.zaldelia.cntun.event.GameDownLoadUpdateCheckedEvent
import com.zaldelia.cntun.model.GameListData

import org.greenrobot.eventbus.EventBus

class UpdateAdapter(layoutInt: Int, data: MutableList<GameListData>?)
    : BaseQuickAdapter<GameListData, BaseViewHolder>(layoutInt, data), IGameUpdate {

    /**
     * convert reads this flag only when it binds a row, so changing it affects rows only as they
     * are rebound.
     */
    var editorState = false

    /**
     * Holds checked rows keyed by the adapter position they had when checked, and its size is the
     * count the checked event reports.
     */
    var checkedMap: MutableMap<Int, GameListData> = HashMap()



    override fun convert(helper: BaseViewHolder, item: GameListData) {

        val imageLoader = ImageLoaderUtil.getImageLoader()
        imageLoader?.loadImageViewLoading(context, item.gameIconUrl, helper.getView(R.id.iv_app_icon), R.mipmap.defalutgame, R.mipmap.defalutgame)

        helper.setText(R.id.tv_app_name, item.gname)
                .getView<TextView>(R.id.tv_app_name).invalidate()

        // Checking a position that is not yet in the map first redraws every row already checked
        // and then records this one. Unchecking removes the position. In both cases the new count
        // is posted, so two checked rows plus a new one posts 3.
        helper.getView<CheckBox>(R.id.checkBox_select).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!checkedMap.containsKey(helper.adapterPosition)) {
                    checkedMap.keys.forEach {
                        notifyItemChanged(it)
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

        // Restores the check mark from checkedMap, because row views are recycled across
        // positions.
        helper.getView<CheckBox>(R.id.checkBox_select).isChecked = checkedMap.containsKey(helper.adapterPosition)

        if (editorState) {
            helper.setVisible(R.id.checkBox_select, true)
                    .setVisible(R.id.action_bt, false)
        } else {
            helper.setVisible(R.id.checkBox_select, false)
                    .setVisible(R.id.action_bt, true)
        }



        when (item.state) {
            GameItemStatus.STATE_DOWNLOADING -> {
                helper.setText(R.id.action_bt, "暂停")
                if (item.info!!.pendingTag) {
                    helper.setText(R.id.traffic_tv, "等待下载")
                } else {
                    // The percentage is progress * 100 / total truncated to an Int, so 512 of 2048
                    // gives 25, followed by the speed text.
                    helper.setText(R.id.traffic_tv, "下载中(${(item.info!!.progress * 100 / item.info!!.total).toInt()}%)  ${item.info!!.speed}")
                }
                helper.setVisible(R.id.update_pb, true)
                        .setBackgroundResource(R.id.action_bt, R.drawable.btn_area_speed_press)
                        .getView<ProgressBar>(R.id.update_pb).progress = (item.info!!.progress * 100 / item.info!!.total).toInt()
            }
            GameItemStatus.STATE_PAUSE -> {
                helper.setText(R.id.action_bt, "继续")
                        .setVisible(R.id.update_pb, false)
                        .setText(R.id.traffic_tv, "下载暂停")
                        .setBackgroundResource(R.id.action_bt, R.drawable.btn_area_download_press)
            }
            GameItemStatus.STATE_ERROR -> {
                helper.setText(R.id.action_bt, "失败")
                        .setText(R.id.traffic_tv, "失败请重试")
                        .setVisible(R.id.update_pb, false)
                        .setBackgroundResource(R.id.action_bt, R.drawable.btn_area_default_press)
            }
            GameItemStatus.STATE_INSTALL -> {
                helper.setText(R.id.action_bt, "安装")
                        .setText(R.id.traffic_tv, "下载完成")
                        .setVisible(R.id.update_pb, false)
                        .setBackgroundResource(R.id.action_bt, R.drawable.btn_area_update_press)
                        .getView<ProgressBar>(R.id.update_pb).progress = 0
            }
            GameItemStatus.STATE_UNZIPPING -> {
                helper.setText(R.id.action_bt, "安装中")
                        .setText(R.id.traffic_tv, "正在为您解压...")
                        .setVisible(R.id.update_pb, true)
                        .setBackgroundResource(R.id.action_bt, R.drawable.btn_area_speed_press)
                        .getView<ProgressBar>(R.id.update_pb).progress = (item.info!!.progress * 100 / item.info!!.total).toInt()
            }
        }
    }

    override fun updateProgress(gameItem: GameListData) {
        // Finds the item with indexOf, so a match depends on GameListData equality. An item not in
        // the list is ignored; otherwise it is set to downloading and its row is redrawn.
        if (data.indexOf(gameItem) >= 0) {
            gameItem.state = GameItemStatus.STATE_DOWNLOADING
            data[data.indexOf(gameItem)] = gameItem
            notifyItemChanged(data.indexOf(gameItem))
        }
    }

    override fun updateProgress(info: DownloadInfo) {
        for (i in 0 until data.size) {
            // Rows are matched by comparing their update's gameDownload1 with the DownloadInfo
            // URL, and only the first match is updated.
            if (data[i].update.gameDownload1 != info.url) {
                continue
            } else {
                data[i].info = info
                // A cancelled download returns the row to its initState, and any unknown status
                // falls back to the plain download state.
                data[i].state = when (info.downloadStatus) {
                    "download" -> GameItemStatus.STATE_DOWNLOADING
                    "pause" -> GameItemStatus.STATE_PAUSE
                    "over" -> GameItemStatus.STATE_INSTALL
                    "cancel" -> data[i].initState
                    "error" -> GameItemStatus.STATE_ERROR
                    else -> GameItemStatus.STATE_DOWNLOAD
                }
                notifyItemChanged(i)
                break
            }
        }
    }

    fun updateInstallPg(progress: Int, position: Int) {
        // Negative or out-of-range positions are ignored and do not throw.
        if (position >= 0 && data.size > position) {
            data[position].progress = progress
            notifyItemChanged(position)
        }
    }


}

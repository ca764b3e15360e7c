/*
 * Shows a game list whose rows switch between an accelerate look, an accelerating look and a
 * fallback look, with item state rewritten from download events. convert first resets the row to a
 * neutral layout (loading spinner, progress bar, lightning and stop icons hidden, chronometer
 * stopped) and then applies the look for item.state. The IGameUpdate methods change fields in data
 * and call notifyItemChanged, which runs convert again for that row. Clicks on the action, delete,
 * progress and stop views all go to one OnItemClickListener.
 */
package com.zaldelia.cntun.ui.adapter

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
import com.zaldelia.cntun.common.imageloader.glide.GlideImageLoader
import com.zaldelia.cntun.download.DownloadInfo
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.tools.GameItemViewHolderHelper

@Suppress("DEPRECATION", "UNCHECKED_CAST", "UNUSED_EXPRESSION")
class GameAccelerateAdapter(layoutResId: Int, data: MutableList<GameListData>?) :
    BaseGameAdapter(layoutResId, data), IGameUpdate {
    // 列表点击监听
    private var mItemClickListener: OnItemClickListener? = null
    /**
     * Created on first access and shared by all rows. Each convert call replaces its list with the
     * current item's button list, so after binding it holds the buttons of the last-bound item.
     */
    val innerAdapter: InnerAdapter by lazy { InnerAdapter(R.layout.item_game_group) }

    // 时间控件
    var chronometer: Chronometer? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }
    override fun convert(helper: BaseViewHolder, item: GameListData) {
        helper?.run {
            var mImageLoader: GlideImageLoader? = null
            mImageLoader = ImageLoaderUtil.getImageLoader()
            if (null != mImageLoader) mImageLoader.loadImageViewLoading(
                context,
                item.gameIconUrl,
                helper.getView<View>(R.id.grid_img) as ImageView,
                R.mipmap.defalutgame,
                R.mipmap.defalutgame
            )
            // -0x1 is the ARGB int 0xFFFFFFFF, opaque white. viewHolderHelper wraps this holder
            // after its chronometer is stopped, and the accelerating branch restarts the
            // chronometer through it.
            val viewHolderHelper = setText(R.id.grid_tv, item.gname)
                .setText(R.id.tv_tag, item.degreeOfHeat)
                .setTextColor(R.id.action_bt, -0x1)
                .setVisible(R.id.iv_speed_loading, false)
                .setVisible(R.id.pb_download, false)
                .setVisible(R.id.action_bt, true)
                .setVisible(R.id.iv_lightning, false)
                .setVisible(R.id.iv_stop, false)
                .let {
                    GameItemViewHolderHelper(it).stopChronometer()
                }
            // helper.adapterPosition is read when the click happens, not at bind time, so it
            // follows rows that have moved. It can be RecyclerView.NO_POSITION (-1) while the row
            // is being removed.
            getView<Button>(R.id.action_bt)?.setOnClickListener { mItemClickListener?.onClick(it, helper.adapterPosition) }
            getView<Button>(R.id.delete_bt)?.setOnClickListener { mItemClickListener?.onClick(it, helper.adapterPosition) }
            getView<View>(R.id.pb_download)?.setOnClickListener { mItemClickListener?.onClick(it, helper.adapterPosition) }
            getView<View>(R.id.iv_stop).setOnClickListener { mItemClickListener?.onClick(it, helper.adapterPosition) }

            when (item.state) {
                GameItemStatus.STATE_ACCELERATE -> {
                    setText(R.id.action_bt, "加速")
                    setVisible(R.id.action_bt, true)
                    setVisible(R.id.iv_stop, false)
                    setVisible(R.id.iv_lightning, true)
                    setBackgroundResource(R.id.action_bt, R.drawable.btn_bg_spend)
                    setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.color_white))
                }
                GameItemStatus.STATE_ACCELERATING -> {
                    setVisible(R.id.action_bt, false)
                    setVisible(R.id.iv_stop, true)
                    setVisible(R.id.iv_speed_loading, true)
                    setBackgroundResource(R.id.action_bt,  R.drawable.speed_loading_btn)
                    setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.color_white))
                    // Starts the timer again after the reset above and exposes it through the
                    // adapter's chronometer field.
                    chronometer = viewHolderHelper.startChronometer().chronometer
                }
                else -> {
                    setText(R.id.action_bt, "未安装")
                    setBackgroundResource(R.id.action_bt, R.drawable.none_btn)
                    setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.text_gray))
                }
            }
            innerAdapter.setNewInstance(item.button)

        }
    }
    /**根据传进来的game更新对应项目的状态
     * @param gameItem
     */
    override fun updateProgress(gameItem: GameListData) {
        val size = data.size
        for (i in 0 until size) {
            // Matches on both download URL and game name, and marks every match as downloading.
            // Unlike the DownloadInfo overload, it does not stop at the first match.
            if (data[i].update.gameDownload1 == gameItem.update.gameDownload1 && data[i].gname == gameItem.gname) {
                data[i].state = GameItemStatus.STATE_DOWNLOADING
                notifyItemChanged(i)
            }
        }
    }

    override fun updateProgress(info: DownloadInfo) {
        val size = data.size
        for (i in 0 until size) {
            // Only the first row whose download URL equals info.url is updated, and then the
            // method returns. For example, status "cancel" restores that row's initState, and an
            // unlisted status such as "wait" falls to STATE_DOWNLOAD.
            if (data[i].update.gameDownload1 == info.url) {
                data[i].info = info
                data[i].state = (
                    when (info.downloadStatus) {
                        "over" -> GameItemStatus.STATE_INSTALL // 完成
                        "error" -> GameItemStatus.STATE_ERROR // 错误
                        "pause" -> GameItemStatus.STATE_PAUSE // 暂停逻辑
                        "download" -> GameItemStatus.STATE_DOWNLOADING //下载中
                        "cancel" -> data[i].initState
                        else -> GameItemStatus.STATE_DOWNLOAD //初始化，待下载
                    }
                )
                notifyItemChanged(i)
                return
            }

        }
    }

    /**
     * position must be a valid index into data; otherwise the lookup throws
     * IndexOutOfBoundsException before any redraw.
     */
    override fun updateInstallPg(progress: Int, position: Int) {
        data[position].progress = progress
        notifyItemChanged(position)
    }

    /**
     * Replaces any earlier listener. Until one is set, clicks on the row's buttons do nothing.
     */
    fun setOnClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    /**
     * 列表点击监听
     */
    interface OnItemClickListener {
        fun onClick(view: View, position: Int)
    }
}

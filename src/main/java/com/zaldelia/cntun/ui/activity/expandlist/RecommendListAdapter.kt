/*
 * Binds game rows for a recommendation list and updates their download and acceleration state in
 * place. convert resets each recycled row to defaults, fills icon, name, heat and tags, shows the
 * optional message link and the nested grid of buttons, then picks the action button look from
 * item.state. The update methods change fields of entries in data and call notifyItemChanged, so
 * convert redraws those rows. Clicks on the action button and both progress views go to the single
 * listener set through setOnClickListener, with the row's position read at click time.
 */
package com.zaldelia.cntun.ui.activity.expandlist

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseGameAdapter
import com.zaldelia.cntun.common.constant.GameItemStatus
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.download.DownloadInfo
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.tools.GameItemViewHolderHelper
import com.zaldelia.cntun.ui.activity.WebActivity
import com.zaldelia.cntun.ui.adapter.IGameUpdate

class RecommendListAdapter(layoutInt: Int, data: MutableList<GameListData>)
    : BaseGameAdapter(layoutInt, data), IGameUpdate {

    /**
     * Holds the chronometer of the last row bound in the accelerating state; each later bind in
     * that state replaces it.
     */
    var chronometer: Chronometer? = null
    /**
     * Holds the adapter of the last row bound with a non-empty button list, not one adapter per
     * row.
     */
    var expandAdapter: ExpandAdapter? = null
    override fun convert(helper: BaseViewHolder, item: GameListData) {
        val imageLoader = ImageLoaderUtil.getImageLoader()
        if (imageLoader != null) {
            imageLoader.loadImageViewLoading(
                context, item.gameIconUrl, helper.getView<ImageView>(R.id.grid_img),
                R.mipmap.defalutgame, R.mipmap.defalutgame
            )
        }
        // Rows are recycled, so every bind first resets text, colours and visibility; the state
        // branch below then overrides only what it needs.
        helper.setText(R.id.grid_tv, item.gname)
            .setText(R.id.tv_game_heat, item.degreeOfHeat)
            .setText(R.id.tv_tag, item.toTags())
            .setTextColor(R.id.action_bt, Color.WHITE)
            .setVisible(R.id.iv_speed_loading, false)
            .setVisible(R.id.pb_download, false)
            .setVisible(R.id.pb_download_state, false)
            .setVisible(R.id.action_bt, true)
        // Stops any chronometer left running from the item this holder showed before; it is
        // started again only in the accelerating branch.
        val viewHelper: GameItemViewHolderHelper = GameItemViewHolderHelper(helper).stopChronometer()
        // The same callback serves the action button and both progress views, so the listener
        // tells them apart by the view it receives.
        helper.getView<Button>(R.id.action_bt).setOnClickListener(View.OnClickListener { view ->
            if (mItemClickListener != null) {
                mItemClickListener!!.onClick(view, helper.adapterPosition)
            }
        })
        // Both this hide and the show further down are needed, because a recycled holder may keep
        // the visibility set for a previous item.
        if (item.button.isEmpty()) {
            helper.getView<RecyclerView>(R.id.rv_expand).visibility = View.GONE
        }
        if (item.message == null) {
            helper.getView<TextView>(R.id.tv_msg).visibility = View.GONE
        } else {
            helper.setText(R.id.tv_msg, item.message?.title)
            helper.getView<TextView>(R.id.tv_msg).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_msg).setOnClickListener{
                WebActivity.toWebViewActivity(
                    context, item.message?.url, item.message?.title)
            }
        }
        // The divider shows when at least one of the button grid or the message is present; for
        // example, an item with no buttons but a message keeps it visible.
        if (item.button.isEmpty() && item.message == null) {
            helper.getView<View>(R.id.line).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.line).visibility = View.VISIBLE
        }
        if (item.button != null && item.button.size > 0) {
            // A fresh adapter over a copy of the button list and a four-column grid are set on
            // every bind.
            expandAdapter = ExpandAdapter(R.layout.item_expand, item.button.toMutableList())
            helper.getView<RecyclerView>(R.id.rv_expand).layoutManager =
                GridLayoutManager(context, 4)
            helper.getView<RecyclerView>(R.id.rv_expand).adapter = expandAdapter
            helper.getView<RecyclerView>(R.id.rv_expand).visibility = View.VISIBLE
        }
        helper.getView<View>(R.id.pb_download).setOnClickListener(View.OnClickListener { view ->
            if (mItemClickListener != null) {
                mItemClickListener!!.onClick(view, helper.adapterPosition)
            }
        })
        helper.getView<View>(R.id.pb_download_state)
            .setOnClickListener(View.OnClickListener { view ->
                if (mItemClickListener != null) {
                    mItemClickListener!!.onClick(view, helper.adapterPosition)
                }
            })
        when (item.state) {
            // Accelerate and download states share one look: the label is set, the progress view
            // is hidden and the highlighted background is applied.
            GameItemStatus.STATE_ACCELERATE, GameItemStatus.STATE_DOWNLOAD -> {
                helper.setText(R.id.action_bt, "加速")
                    .setVisible(R.id.action_bt, true)
                    .setVisible(R.id.pb_download_state, false)
                    .setBackgroundResource(R.id.action_bt, R.drawable.btn_bg_spend)
                    .setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.color_white))
            }

            GameItemStatus.STATE_ACCELERATING -> {
                helper.setVisible(R.id.action_bt, false)
                    .setVisible(R.id.pb_download_state, true)
                    .setVisible(R.id.iv_speed_loading, true)
                    .setBackgroundResource(R.id.action_bt, R.drawable.speed_loading_btn)
                    .setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.color_white))
                // Starting the timer returns the helper, whose chronometer is kept in the field
                // above.
                chronometer = viewHelper.startChronometer().chronometer
            }
            else -> {
                helper.setText(R.id.action_bt, "未安装")
                    .setBackgroundResource(R.id.action_bt, R.drawable.none_btn)
                    .setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.text_gray))

            }
        }

    }

    override fun getItem(position: Int): GameListData {
        return super.getItem(position)
    }


    /**
     * 设置接口监听类
     */
    interface OnItemClickListener {
        fun onClick(view: View, position: Int)
    }

    /**
     * Null until setOnClickListener is called; clicks before that do nothing.
     */
    private var mItemClickListener: OnItemClickListener? = null

    fun setOnClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    //根据游戏下载进度更新UI
    override fun updateProgress(gameItem: GameListData) {
        // Every entry whose download address and name both match is set to downloading; there is
        // no early exit, so duplicates all change.
        for (i in 0 until data.size) {
            if (data[i].update.gameDownload1 == gameItem.update.gameDownload1 && data[i].gname == gameItem.gname) {
                data[i].state = GameItemStatus.STATE_DOWNLOADING
                notifyItemChanged(i)
            }
        }
    }

    override fun updateProgress(info: DownloadInfo) {
        for (i in 0 until data.size) {
            // Matching uses the download URL and package name, and only the first match is updated
            // because of the break below.
            if (data[i].update.gameDownload1 == info.url && data[i].pkgname == info.packageName) {
                data[i].info = info
                // Maps the status text to a row state: "pause" gives STATE_PAUSE, "over" gives
                // STATE_INSTALL, "cancel" restores the entry's initState, and any unknown text
                // falls back to STATE_DOWNLOAD.
                data[i].state = when (info.downloadStatus) {
                    "download" -> GameItemStatus.STATE_DOWNLOADING
                    "pause" -> GameItemStatus.STATE_PAUSE
                    "over" -> GameItemStatus.STATE_INSTALL
                    "error" -> GameItemStatus.STATE_ERROR
                    "cancel" -> data[i].initState
                    else -> GameItemStatus.STATE_DOWNLOAD
                }
                notifyItemChanged(i)
                break
            }
        }
    }

    override fun updateInstallPg(progress: Int, position: Int) {
        // position indexes data directly, so it must be a valid index into the current list.
        data[position].progress = progress
        notifyItemChanged(position)
    }

}

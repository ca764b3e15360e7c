/*
 * Binds a grid of games. Each cell loads the game icon and name and styles action_bt by
 * item.state: a full look for STATE_ACCELERATE, a text-only change for STATE_ACCELERATING, and a
 * grey fallback for every other state. Clicks are not wired by convert.
 */
package com.zaldelia.cntun.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.constant.GameItemStatus
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.common.imageloader.glide.GlideImageLoader
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.utils.OnClickCallback

@Suppress("DEPRECATION")
class GameAllAdapter(layoutResId: Int, data: MutableList<GameListData>?) : BaseQuickAdapter<GameListData, BaseViewHolder>(layoutResId, data), View.OnClickListener {
    // 列表点击监听
    private var mOnClickCallback: OnClickCallback? = null

    override fun convert(helper: BaseViewHolder, item: GameListData) {

        val view: ImageView = helper.getView<View>(R.id.grid_img) as ImageView
        var mImageLoader: GlideImageLoader? = null
        mImageLoader = ImageLoaderUtil.getImageLoader()
        // Without a loader the ImageView is left as it was, so a recycled cell can keep the
        // previous game's icon.
        if (null != mImageLoader) mImageLoader.loadImageView(context, item.gameIconUrl, view)
        helper.getView<TextView>(R.id.grid_tv).text = item.gname
        when (item.state) {
            GameItemStatus.STATE_ACCELERATE -> {
                // 加速
                helper.setText(R.id.action_bt, "加速")
                helper.setBackgroundResource(R.id.action_bt, R.drawable.btn_bg_spend)

                helper.setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.color_white))
            }
            // Only the text changes here. The background and text colour stay as the recycled view
            // last had them, for example white on btn_bg_spend after an accelerate row.
            GameItemStatus.STATE_ACCELERATING -> {
                // 加速中
                helper.setText(R.id.action_bt, "加速中")
            }

            else -> {
                // 其他
                helper.setText(R.id.action_bt, "未安装")
                helper.setBackgroundResource(R.id.action_bt, R.drawable.none_btn)
                helper.setTextColor(R.id.action_bt, ContextCompat.getColor(context, R.color.text_gray))
            }
        }


    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

}

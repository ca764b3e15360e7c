package com.zaldelia.cntun.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.model.GameListData

class GameHotAdapter(layoutInt: Int, data: MutableList<GameListData>) : BaseQuickAdapter<GameListData, BaseViewHolder>(layoutInt, data) {
    override fun convert(helper: BaseViewHolder, item: GameListData) {
        var iv = helper.getView<ImageView>(R.id.grid_img)
        ImageLoaderUtil.getImageLoader()?.loadImageView(
            context,item.gameIconUrl,
            iv)
        helper.getView<TextView>(R.id.grid_tv).setText(item.gname)
        // originalArea must be non-null. Each pass overwrites area_tv, so only the last area's
        // name stays. An empty list leaves the label blank.
        helper.getView<TextView>(R.id.area_tv).setText("")
        for (area in item.originalArea!!){
            helper.getView<TextView>(R.id.area_tv).setText(area.area_name)
        }
    }

}

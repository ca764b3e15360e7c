/*
 * Binds the like entries of a game's details into grid cells. It loads item.icon into grid_img
 * through the shared Glide loader and puts item.name in grid_tv.
 */
package com.zaldelia.cntun.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.common.imageloader.glide.GlideImageLoader
import com.zaldelia.cntun.model.api3.GameDetailsData

@Suppress("DEPRECATION")
class GameDetailLikeAdapter(layoutResId: Int, data: MutableList<GameDetailsData.Like>?) :
    BaseQuickAdapter<GameDetailsData.Like, BaseViewHolder>(layoutResId, data){

    override fun convert(helper: BaseViewHolder, item: GameDetailsData.Like) {
        val view: ImageView = helper.getView<View>(R.id.grid_img) as ImageView
        var mImageLoader: GlideImageLoader? = null
        mImageLoader = ImageLoaderUtil.getImageLoader()
        // When ImageLoaderUtil gives no loader, the icon is skipped but the name is still set.
        if (null != mImageLoader) mImageLoader.loadImageView(context, item.icon, view)
        helper.getView<TextView>(R.id.grid_tv).text = item.name


    }

}

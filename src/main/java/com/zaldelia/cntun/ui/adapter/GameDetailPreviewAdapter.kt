/*
 * Shows a game's preview images. Each list item is an image URL string, loaded directly into
 * iv_preview.
 */
package com.zaldelia.cntun.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.common.imageloader.glide.GlideImageLoader

@Suppress("DEPRECATION")
class GameDetailPreviewAdapter(layoutResId: Int, data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val view: ImageView = helper.getView<View>(R.id.iv_preview) as ImageView
        var mImageLoader: GlideImageLoader? = null
        mImageLoader = ImageLoaderUtil.getImageLoader()
        // With no loader there is no request, so a recycled view keeps its earlier picture.
        if (null != mImageLoader) mImageLoader.loadImageView(context, item, view)

    }

}

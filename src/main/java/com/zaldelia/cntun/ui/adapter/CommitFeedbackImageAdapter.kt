/*
 * Shows each image string as a thumbnail in iv_view, loaded through the shared image loader with
 * caching skipped, and opens ImageDetailsActivity with that same string when the thumbnail is
 * tapped.
 */
package com.zaldelia.cntun.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.ui.activity.ImageDetailsActivity

class CommitFeedbackImageAdapter(layoutInt: Int, data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutInt, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val imageLoader = ImageLoaderUtil.getImageLoader()
        // With no loader available the image is left unloaded, but the tap handler below is still
        // attached.
        if (imageLoader != null) {
            imageLoader.loadImageViewSkipCache(context, item, helper.getView(R.id.iv_view))
        }
        helper.getView<ImageView>(R.id.iv_view).setOnClickListener {
            ImageDetailsActivity.toImageDetailsActivity(context, item)
        }
    }
}

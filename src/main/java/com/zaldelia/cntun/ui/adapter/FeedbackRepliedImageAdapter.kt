/*
 * Fills each cell of a feedback reply's image grid. It loads the image URL into iv_view through
 * the shared Glide loader, with a loading placeholder and an error image, and opens
 * ImageDetailsActivity for that URL on tap.
 */
package com.zaldelia.cntun.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.common.imageloader.glide.GlideImageLoader
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.model.FeedBackRepliedImageData
import com.zaldelia.cntun.ui.activity.ImageDetailsActivity

@Suppress("DEPRECATION")
class FeedbackRepliedImageAdapter(
    layoutResId: Int,
    data: MutableList<FeedBackRepliedImageData>?
) : BaseQuickAdapter<FeedBackRepliedImageData, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: FeedBackRepliedImageData) {
        var mImageLoader: GlideImageLoader? = null
        mImageLoader = ImageLoaderUtil.getImageLoader()
        // If ImageLoaderUtil returns no loader, the image is not requested and the view keeps what
        // it showed before. The URL is still logged and the click listener is still set.
        if (null != mImageLoader) mImageLoader.loadImageViewLoading(
            context,
            item.imgUrl,
            holder.getView<View>(R.id.iv_view) as ImageView,
            R.mipmap.ic_loding,
            R.mipmap.ic_error
        )
        LogUtils.i(item.imgUrl)
        holder.getView<View>(R.id.iv_view)?.setOnClickListener {
            ImageDetailsActivity.toImageDetailsActivity(context, item.imgUrl)
        }
    }
}

/*
 * Binds favorited articles: the cover image through the shared loader, then the title, abstract
 * and creation time, plus a read count and its separator line that are shown only for positive
 * counts.
 */
package com.zaldelia.cntun.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.model.api3.FavoriteListData

class FavoriteListAdapter(layoutInt: Int, data: MutableList<FavoriteListData.FavoriteData>) :
    BaseQuickAdapter<FavoriteListData.FavoriteData, BaseViewHolder>(layoutInt, data) {

    override fun convert(helper: BaseViewHolder, item: FavoriteListData.FavoriteData) {
        var ivGamePic = helper.getView<ImageView>(R.id.iv_game_pic)
        var tvNewsTitle = helper.getView<TextView>(R.id.tv_news_title)
        var tvNewsContent = helper.getView<TextView>(R.id.tv_news_content)
        var tvDate = helper.getView<TextView>(R.id.tv_date)
        var tvReadingsCount = helper.getView<TextView>(R.id.tv_readings_count)
        var viewGui = helper.getView<View>(R.id.view_line)

        val imageLoader = ImageLoaderUtil.getImageLoader()
        // Without a loader, the cover image is not set by this binding.
        if (imageLoader != null) {
            imageLoader.loadImageView(
                context, item.content.coverContent, ivGamePic
            )
        }

        tvNewsTitle.text = item.content.title
        tvNewsContent.text = item.content.`abstract`
        tvDate.text = item.content.createTime
        // readings is text that is converted to an Int only for this test and is shown as the
        // original text; e.g. "37" shows the count, while "0" hides it.
        if (item.content.readings.toInt() > 0) {
            tvReadingsCount.text = item.content.readings
            tvReadingsCount.visibility = View.VISIBLE
            viewGui.visibility = View.VISIBLE

        } else {
            // INVISIBLE rather than GONE keeps the space of the hidden views, so rows keep the
            // same layout whether or not a count is shown.
            tvReadingsCount.visibility = View.INVISIBLE
            viewGui.visibility = View.INVISIBLE
        }

    }

}

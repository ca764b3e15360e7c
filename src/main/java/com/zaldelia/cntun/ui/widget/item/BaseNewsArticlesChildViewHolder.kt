/*
 * Shared base for article rows. It looks up tv_news_title once. The view is nullable, so a layout
 * without it skips the title in setInfo. Subclasses that override setInfo should call super to
 * keep the title binding.
 */
package com.zaldelia.cntun.ui.widget.item

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.api3.NewsCategoryData

/**
 * 资讯文章行, 三种封面样式共用的标题绑定
 */
abstract class BaseNewsArticlesChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView? = itemView.findViewById(R.id.tv_news_title)

    open fun setInfo(article: NewsCategoryData.Article) {
        title?.text = article.title
    }
}

/*
 * Shows news categories, each with its name, a show-all link and a nested list of articles drawn
 * by NewsArticlesChildAdapter. Taps on the link and on child articles both reach the one
 * OnItemClickListener, carrying the category or the article.
 */
package com.zaldelia.cntun.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.api3.NewsCategoryData

class NewsArticlesAdapter(layoutInt: Int,
                          data: MutableList<NewsCategoryData>) : BaseQuickAdapter<NewsCategoryData, BaseViewHolder>(layoutInt, data) {
    override fun convert(helper: BaseViewHolder, item: NewsCategoryData) {
        val textView = helper.getView<View>(R.id.tv_articles) as TextView
        textView.text = item.name
        // The show-all link is visible only when the category has at least one article.
        if (item.articles.size > 0) {
            helper.getView<TextView>(R.id.tv_show_all).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_show_all).visibility = View.GONE
        }
        helper.getView<TextView>(R.id.tv_show_all).setOnClickListener { listener?.onShowAllClick(it, item) }
        // A new child adapter is built and attached on every bind. Its click listener forwards to
        // this adapter's listener, which is read at tap time, so a listener set later still gets
        // the tap.
        val adapter = NewsArticlesChildAdapter()
        helper.getView<RecyclerView>(R.id.rv_news_articles_child).adapter = adapter
        adapter.setNewData(item.articles.toMutableList())

        adapter.setItemClickListener(object : NewsArticlesChildAdapter.ItemClickListener {

            override fun onClick(view: View, article: NewsCategoryData.Article) {
                listener?.onChildItemClick(view, article)
            }
        })
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onChildItemClick(view: View?, article: NewsCategoryData.Article?)
        fun onShowAllClick(view: View?, category: NewsCategoryData)
    }
}

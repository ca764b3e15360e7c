/*
 * Shows the article list for one category, whose title and id arrive as intent extras set by
 * toNewsArticlesAssortList. initChildView reads those extras and builds NewsArticlesChildAdapter.
 * It then wraps the adapter in LoadMoreWrapper, which becomes the RecyclerView's adapter and adds
 * a footer row. Scrolling to the end shows that footer and either calls addRequest or marks the
 * end of the list, depending on mHasMoreData. A swipe refresh goes back through initRequest, and
 * tapping an article opens NewsDetailsActivity with that article's id.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.model.api3.NewsCategoryData
import com.zaldelia.cntun.ui.adapter.NewsArticlesChildAdapter
import com.zaldelia.cntun.ui.widget.item.BaseNewsArticlesChildViewHolder
import com.zaldelia.cntun.ui.widget.pulltorefresh.EndlessRecyclerOnScrollListener
import com.zaldelia.cntun.ui.widget.pulltorefresh.LoadMoreWrapper
import com.zaldelia.cntun.ui.widget.pulltorefresh.NewsFootViewHolder

import kotlinx.android.synthetic.main.activity_news_articles_assort_list.*

class NewsArticlesAssortList : BaseNavbarActivity(), SwipeRefreshLayout.OnRefreshListener {
    // The swipe gesture runs initRequest, which resets mPage to 1, and the spinner is cleared as
    // soon as that call returns.
    override fun onRefresh() {
        initRequest()
        lineSrl?.isRefreshing = false
    }
    override fun getChlidLayoutId(): Int {
        return R.layout.activity_news_articles_assort_list
    }
    private lateinit var mLoadMoreWrapper: LoadMoreWrapper
    private lateinit var mArticleschildAdapter: NewsArticlesChildAdapter
    // Read by onLoadMore: while false, reaching the end of the list shows the footer's LOADING_END
    // state and does not call addRequest.
    var mHasMoreData = false

    // Paging position, reset to 1 by initRequest on refresh.
    private var mPage: Int = 1

    var mTitle: String = ""
    var mAssortId: String = ""
    override fun nabBarTitle(): String {
        return mTitle
    }

    override fun initToolBar() {
        super.initToolBar()
        StatusBarUtils.setStatusBarColor(this, R.color.color_white)
        StatusBarUtils.setStatusTextColor(true, this)
    }

    override fun initChildView(savedInstanceState: Bundle?) {
        // getStringExtra returns null when the extra is absent, and Kotlin's toString() on null
        // gives the text "null".
        mTitle = intent.getStringExtra(TITLE).toString()
        mAssortId = intent.getStringExtra(ASSORT_ID).toString()
        mArticleschildAdapter = NewsArticlesChildAdapter()
        // A tap on a row opens the detail screen with the tapped article's id.
        mArticleschildAdapter.setItemClickListener(object: NewsArticlesChildAdapter.ItemClickListener{
            override fun onClick(view: View, article: NewsCategoryData.Article) {
                NewsDetailsActivity.toNewsDetailsActivity(
                    this@NewsArticlesAssortList, article?.id
                )
            }
        })
        // This adapter is replaced further down by mLoadMoreWrapper, which wraps this same
        // adapter, so the rows still come from it.
        rvArticlesList.setAdapter(mArticleschildAdapter)
        rvArticlesList.setLayoutManager(LinearLayoutManager(this))
        lineSrl!!.setColorSchemeColors(this!!.getResources().getColor(R.color.colorPrimary))
        lineSrl!!.setOnRefreshListener(this)

        // The cast gives the wrapper the adapter type it expects for the child view holders.
        mLoadMoreWrapper = LoadMoreWrapper(mArticleschildAdapter as RecyclerView.Adapter<BaseNewsArticlesChildViewHolder>)
        rvArticlesList.setAdapter(mLoadMoreWrapper)

        // Passed to inflate as its root, so the footer layout is attached to this LinearLayout and
        // the root is returned to NewsFootViewHolder.
        val loadMoreView = LinearLayout(this)
        loadMoreView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mLoadMoreWrapper.setFooterView(
            NewsFootViewHolder(
                LayoutInflater.from(this).inflate(
                    R.layout.layout_refresh_footer,
                    loadMoreView
                )
            )
        )
        // The footer stays hidden until the first load-more is triggered.
        mLoadMoreWrapper.setShowFooter(false)

        rvArticlesList.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore() {
                // Shows the footer in its LOADING state first, then either fetches the next page
                // or switches the footer to LOADING_END.
                mLoadMoreWrapper.setShowFooter(true)
                mLoadMoreWrapper.setLoadState(NewsFootViewHolder.LOADING)
                if (mHasMoreData) {
                    addRequest()
                } else {
                    mLoadMoreWrapper.setLoadState(NewsFootViewHolder.LOADING_END)
                }
            }
        })
    }

    override fun initRequest() {
        super.initRequest()
        // Runs after the base request setup, so a refresh starts again from the first page.
        mPage = 1
    }

    fun addRequest(){

    }

    companion object {
        private const val TITLE = "title"
        private const val ASSORT_ID = "assort_id"
        /**
         * Either argument may be null and is still stored as an extra.
         */
        fun toNewsArticlesAssortList(context: Context, title: String?, assortId: String?) {
            val i = Intent(context, NewsArticlesAssortList::class.java)
            i.putExtra(ASSORT_ID, assortId)
            i.putExtra(TITLE, title)
            context.startActivity(i)
        }
    }
}

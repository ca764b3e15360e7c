/*
 * Builds the news home screen: a layout padded below the status bar, holding a search icon, a
 * banner, a horizontal row of theme buttons and a vertical list of article categories, each wired
 * to open search, a details page or a category list. When lazy loading runs, it first sets up both
 * lists and the click handlers, then the swipe-to-refresh control. Both the refresh gesture and
 * initRefreshLayout go through initRequest. Both adapters start with empty lists.
 */
package com.zaldelia.cntun.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxLazyFragment
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.model.api3.NewsCategoryData
import com.zaldelia.cntun.model.api3.NewsListData
import com.zaldelia.cntun.ui.activity.NewsArticlesAssortList
import com.zaldelia.cntun.ui.activity.NewsDetailsActivity
import com.zaldelia.cntun.ui.activity.NewsSearchActivity
import com.zaldelia.cntun.ui.adapter.NewsArticlesAdapter
import com.zaldelia.cntun.ui.adapter.NewsThemeAdapter
import com.zaldelia.cntun.ui.widget.banner.BannerView

class NewsFragment : RxLazyFragment() {

    companion object {

        fun newInstance(): NewsFragment {
            return NewsFragment()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_news_index
    }

    lateinit var mNewsThemeAdapter: NewsThemeAdapter

    lateinit var mNewsArticlesAdapter: NewsArticlesAdapter

    override fun finishCreateView(state: Bundle?) {
        super.finishCreateView(state)
        // Pads the top by the status bar height so the content starts below the bar; mActivity!!
        // throws if the fragment has no activity yet.
        requireView().findViewById<ConstraintLayout>(R.id.layout_news)
            .setPadding(
                0,
                StatusBarUtils.getStatusBarHeight(mActivity!!),
                0,
                0
            )
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // initRecyclerView must run first because it assigns the two lateinit adapters, and
        // reading either one before that throws UninitializedPropertyAccessException.
        initRecyclerView()
        initRefreshLayout()
        initPullRefresh()  //刷新
    }

    private fun initPullRefresh() {
        // The refresh spinner cycles through these five colours in the order given.
        requireView().findViewById<SwipeRefreshLayout>(R.id.lineSrl)
            .setColorSchemeColors(
                resources.getColor(R.color.color_blue),
                resources.getColor(R.color.color_orange),
                resources.getColor(R.color.color_green),
                resources.getColor(R.color.color_yellow),
                resources.getColor(R.color.color_pink)
            )
        // Each pull-down gesture calls initRequest, the same entry point that initRefreshLayout
        // uses.
        requireView().findViewById<SwipeRefreshLayout>(R.id.lineSrl)
            .setOnRefreshListener { initRequest() }
    }

    override fun initRequest() {
    }


    override fun initRefreshLayout() {
        super.initRefreshLayout()
        initRequest()
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        requireView().findViewById<ImageView>(R.id.imgSearch).setOnClickListener {
            NewsSearchActivity.toNewsSearchActivity(requireContext())
        }
        // The theme row scrolls sideways, since its layout manager is switched to HORIZONTAL just
        // below.
        mNewsThemeAdapter =
            NewsThemeAdapter(R.layout.item_news_theme, arrayListOf())
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rvNewsTheme).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvNewsTheme).adapter = mNewsThemeAdapter

        mNewsArticlesAdapter =
            NewsArticlesAdapter(R.layout.item_news_articles, arrayListOf())
        val layoutManager2 = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvNewsArticles).layoutManager = layoutManager2
        requireView().findViewById<RecyclerView>(R.id.rvNewsArticles).adapter = mNewsArticlesAdapter
        //banner
        requireView().findViewById<BannerView>(R.id.newsBannerView).setOnItemClickListener { view, data ->
            NewsDetailsActivity.toNewsDetailsActivity(requireContext(), data?.content)
        }
        //主题列表
        mNewsThemeAdapter.setItemClickListener(object : NewsThemeAdapter.OnItemClickListener {
            // A theme button opens details with the button's content value, and a null button
            // passes null.
            override fun onClick(view: View?, data: NewsListData.Button?) {
                NewsDetailsActivity.toNewsDetailsActivity(requireContext(), data?.content)
            }
        })
        //文章分类列表
        mNewsArticlesAdapter.setOnItemClickListener(object :
            NewsArticlesAdapter.OnItemClickListener {
            // Show all opens the category screen with that category's name and id, which are
            // non-null parameters here.
            override fun onShowAllClick(view: View?, parentData: NewsCategoryData) {
                NewsArticlesAssortList.toNewsArticlesAssortList(
                    requireContext(),
                    parentData.name,
                    parentData.id
                )
            }

            // An article opens details with its id, whereas the banner and theme buttons pass a
            // content value to the same activity.
            override fun onChildItemClick(view: View?, data: NewsCategoryData.Article?) {
                NewsDetailsActivity.toNewsDetailsActivity(requireContext(), data?.id)
            }
        })
    }
}

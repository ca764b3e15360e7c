/*
 * Search screen where the user enters a keyword and runs a search from the search button, the
 * Enter key, a history chip or a hot-search row; each of these routes ends in startSearch.
 * Accepted keywords go into a search history that is kept in two places: a comma-joined string in
 * SharedPreferences (newest first) and mHistoryKeywords in memory, which backs the history list's
 * adapter. Results appear in rvArticlesList through a LoadMoreWrapper footer, and a scroll
 * listener decides between addRequest and an end state using mHasMoreData. initViews sets up the
 * hot list, the result list and the history list, in that order, then calls initRequest.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxBaseActivity
import com.zaldelia.cntun.common.utils.SharedPreferencesUtil
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.model.GameHotData
import com.zaldelia.cntun.model.api3.NewsCategoryData
import com.zaldelia.cntun.ui.adapter.NewsArticlesChildAdapter
import com.zaldelia.cntun.ui.adapter.NewsHotAdapter
import com.zaldelia.cntun.ui.adapter.SearchHistoryAdapter
import com.zaldelia.cntun.ui.widget.AutoLineFeedLayoutManager
import com.zaldelia.cntun.ui.widget.pulltorefresh.EndlessRecyclerOnScrollListener
import com.zaldelia.cntun.ui.widget.pulltorefresh.LoadMoreWrapper
import com.zaldelia.cntun.ui.widget.pulltorefresh.NewsFootViewHolder
import com.zaldelia.cntun.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_news_search.*

class NewsSearchActivity : RxBaseActivity() {
    // Fetched in initViews and only used from the Enter-key listener, so it must not be read
    // before initViews runs.
    private var  manager : InputMethodManager? = null //键盘管理类
    private  lateinit var mSearchHistoryAdapter:SearchHistoryAdapter
    // Preferences key for the stored history string, whose entries are joined by commas with the
    // newest first.
    private val SEARCH_HISTORY = "search_history"
    // In-memory copy of the history that the history adapter displays, so a tapped position
    // indexes straight into this list.
    private var mHistoryKeywords = mutableListOf<String>()

    private  lateinit var mNewsHotAdapter:NewsHotAdapter
    private  lateinit var mArticleschildAdapter: NewsArticlesChildAdapter
    private  lateinit var mLoadMoreWrapper: LoadMoreWrapper

    // Read by the load-more scroll listener: when false, scrolling to the bottom shows the end
    // footer and sends no request.
    var mHasMoreData = false
    private var mSearchStr:String? = null
    // Set back to 1 each time startSearch accepts a keyword.
    private var mPage = 1

    override fun initToolBar() {
        StatusBarUtils.setStatusTextColor(true, this)
        StatusBarUtils.setStatusBarColor(this, R.color.color_white)
        // Pushes the content down by the status bar height.
        cl_content.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        iv_back.setOnClickListener {
            onBackPressed()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_news_search
    }

    override fun initViews(savedInstanceState: Bundle?) {
        tv_search.setOnClickListener {
            //执行搜索
            startSearch()
        }

        tvDel.setOnClickListener {
            cleanHistory()
        }

        manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        etSearch.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode === KeyEvent.KEYCODE_ENTER) {
                //修改回车键功能
                // 按下回车之后要执行的操作
                if (event!!.action === KeyEvent.ACTION_DOWN) {
                    // 先隐藏键盘
                    if (manager!!.isActive) {
                        // The keyboard is hidden before the search starts so it no longer covers
                        // the results.
                        manager!!.hideSoftInputFromWindow(
                            etSearch.applicationWindowToken, 0)
                    }
                    startSearch()
                }
            }
            // Returning false leaves the key event unconsumed. Only ACTION_DOWN starts a search,
            // so one Enter press (a down and an up event) searches just once.
            false
        }
        initGameHotRecyclerView()
        initSearchRecyclerView()
        initSearchHistoryRecyclerView()
        initRequest()
    }

    //搜索历史
    private fun initSearchHistoryRecyclerView() {
        mSearchHistoryAdapter = SearchHistoryAdapter(R.layout.item_search_history,mutableListOf())
        mSearchHistoryAdapter.setOnItemClickListener { adapter, view, position ->
            etSearch.setText(Editable.Factory.getInstance().newEditable(mHistoryKeywords.get(position)))
            // The keyword is written into etSearch first because startSearch and saveHistory read
            // the text field, not the tapped item.
            startSearch()
        }
        rvSearchHistory.layoutManager = AutoLineFeedLayoutManager()
        rvSearchHistory.adapter = mSearchHistoryAdapter
        val history = SharedPreferencesUtil.getString(SEARCH_HISTORY, "")
        if (history.isNotEmpty()) {
            // The stored string is split on commas into a new list, so "b,a" loads as [b, a],
            // newest first.
            mHistoryKeywords = history.split(",").toMutableList()
            if (mHistoryKeywords.size > 0) {
                llHistory.visibility= View.VISIBLE
            }
        }
        mSearchHistoryAdapter.setNewData(mHistoryKeywords)
        mSearchHistoryAdapter.notifyDataSetChanged()
    }

    //游戏搜索热点
    private fun initGameHotRecyclerView() {
        mNewsHotAdapter = NewsHotAdapter(R.layout.item_hot_search,mutableListOf())
        mNewsHotAdapter.setOnItemClickListener { adapter, view, position ->
            val tag: GameHotData = adapter.data[position] as GameHotData
            etSearch.setText(Editable.Factory.getInstance().newEditable(tag.name))
            startSearch()
        }

        rvGameHot.layoutManager = LinearLayoutManager(this);
        rvGameHot.adapter = mNewsHotAdapter
    }
    //搜索结果
    private fun initSearchRecyclerView() {
        mArticleschildAdapter = NewsArticlesChildAdapter()
        mArticleschildAdapter.setItemClickListener(object :NewsArticlesChildAdapter.ItemClickListener{
            override fun onClick(view: View, article: NewsCategoryData.Article) {
                NewsDetailsActivity.toNewsDetailsActivity(this@NewsSearchActivity, article?.id)
            }
        })
        rvArticlesList.adapter = mArticleschildAdapter
        rvArticlesList.layoutManager = LinearLayoutManager(this)
        //加载更多
        mLoadMoreWrapper = LoadMoreWrapper(mArticleschildAdapter)
        // This replaces the adapter set on 133. The list shows the wrapper built around
        // mArticleschildAdapter, which adds the footer row.
        rvArticlesList.adapter = mLoadMoreWrapper
        val loadMoreView = LinearLayout(this)
        loadMoreView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        // inflate with a root attaches the footer layout to loadMoreView and returns loadMoreView,
        // so the holder wraps that full-width container.
        val footViewHolder = NewsFootViewHolder(
            LayoutInflater.from(this@NewsSearchActivity).inflate(R.layout.layout_refresh_footer, loadMoreView)
        )
        mLoadMoreWrapper.setFooterView(footViewHolder)
        // The footer stays hidden until the list is first scrolled to the end.
        mLoadMoreWrapper.setShowFooter(false)
        //加载更多的scrollListener
        rvArticlesList.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore() {
                // The footer is always shown in the loading state first; with no more data it
                // switches straight to LOADING_END.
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

    private fun startSearch() {
        // mSearchStr is set before the empty check, so an empty field still overwrites it with "".
        // Text made only of spaces is not empty and passes the check.
        mSearchStr = etSearch.text.toString()
        if (etSearch.text.isEmpty()) {
            ToastUtil.shortToast("请输入搜索的内容")
            return
        }
        saveHistory()
        // A new keyword starts from the first page.
        mPage = 1
    }
    private fun saveHistory() {
        val text = etSearch.text.toString()
        var history = SharedPreferencesUtil.getString(SEARCH_HISTORY)
        var isModify = true
        // 若搜索的内容不含于集合时，才添加并记录。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Both branches give the same result. isModify is false if any saved keyword equals
            // the text exactly. The stream form is only used from API 24, where streams are
            // available.
            isModify = !mHistoryKeywords.any {
                TextUtils.equals(it,text)
            }
        } else {
            val result = mHistoryKeywords.stream().filter{
                TextUtils.equals(it,text)
            }.count()
            if (result > 0){
                isModify = false
            }
        }
        // New keywords go to the front of both stores. For example, with stored "b,a" and a search
        // for "c", the string becomes "c,b,a" and the list becomes [c, b, a]. Searching "a" again
        // changes neither store, so "a" keeps its place.
        if (isModify){
            if (history.isEmpty()){
                SharedPreferencesUtil.saveValue(SEARCH_HISTORY, text)
            } else{
                SharedPreferencesUtil.saveValue(SEARCH_HISTORY, "$text,$history")
            }
            mHistoryKeywords.add(0,text)
        }
        // The adapter is refreshed and the history block shown even when nothing was added.
        mSearchHistoryAdapter.setNewData(mHistoryKeywords)
        mSearchHistoryAdapter.notifyDataSetChanged()
        llHistory.visibility= View.VISIBLE
    }
    //清除搜索历史
    private fun cleanHistory() {
        // Clears the stored string and the in-memory list, then hides the history block.
        SharedPreferencesUtil.remove(SEARCH_HISTORY)
        mHistoryKeywords.clear()
        mSearchHistoryAdapter.notifyDataSetChanged()
        llHistory.visibility= View.GONE
    }
    private fun initRequest() {

    }

    fun addRequest() {

    }

    companion object{
        /**
         * Opens this screen with a plain Intent; no extras are passed.
         */
        fun toNewsSearchActivity(context: Context) {
            val intent = Intent(context, NewsSearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}

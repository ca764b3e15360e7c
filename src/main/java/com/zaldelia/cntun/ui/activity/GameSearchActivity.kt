/*
 * Game search screen that switches by visibility between three panels: a hot-games and history
 * panel, a results fragment, and an empty-result panel. A search can start from the Enter key, a
 * tap on a history keyword or a tap on a hot game. Each of these puts text into etSearch and calls
 * startSearch, which records the keyword and passes it to the fragment. The fragment then reports
 * through OnSearchIsEmptyListener which result panel to show. History lives in mHistoryKeywords
 * and is mirrored in shared preferences as one comma-joined string, newest first.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxBaseActivity
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.utils.SharedPreferencesUtil
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.GameCategoryData
import com.zaldelia.cntun.ui.adapter.GameHotAdapter
import com.zaldelia.cntun.ui.adapter.SearchHistoryAdapter
import com.zaldelia.cntun.ui.fragment.GameSearchFragment
import com.zaldelia.cntun.ui.widget.AutoLineFeedLayoutManager
import com.zaldelia.cntun.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_game_search.*

class GameSearchActivity : RxBaseActivity(), View.OnClickListener {
    // 热度游戏
    private lateinit var mGameHotAdapter: GameHotAdapter

    // Preference key for the history string. Searching "a" and then "b" stores "b,a".
    private val SEARCH_HISTORY = "game_search_history"
    // 搜索历史
    private lateinit var mSearchHistoryAdapter: SearchHistoryAdapter
    // 搜索历史关键字
    private var mHistoryKeywords = mutableListOf<String>()

    // Created and attached in initSearchRecyclerView. startSearch calls it directly, so it must
    // exist before any search is triggered.
    private lateinit var mSearchFragment: GameSearchFragment
    // Set on every startSearch call, including empty input, before the emptiness check.
    private lateinit var mSearchStr : String
    private lateinit var manager: InputMethodManager

    /**
     * 初始化ToolBar
     */
    override fun initToolBar() {
        StatusBarUtils.setStatusTextColor(true, this)
        StatusBarUtils.setStatusBarColor(this, R.color.background_white)
        cl_content.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)

        tv_cancel.setOnClickListener(this)
        btn_feedback.setOnClickListener(this)
        iv_search_del.setOnClickListener(this)
        etSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Typing never searches by itself. Non-empty text only shows the clear icon, while
            // emptied text also hides both result panels and brings back the hot/history panel.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    iv_search_del.visibility = View.VISIBLE
                } else {
                    iv_search_del.visibility = View.GONE
                    llHotHistory.visibility = View.VISIBLE
                    fl_search.visibility = View.GONE
                    ll_null_search.visibility = View.GONE
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                onBackPressed()
            }
            R.id.iv_history_del -> {
                cleanHistory()
            }

            R.id.iv_search_del -> {
                etSearch.setText("")
            }

            R.id.btn_feedback -> {
                searchFeedback()
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // 清除
        iv_history_del.setOnClickListener(this)
        manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Enter hides the soft keyboard if the input method is active, then runs startSearch.
        etSearch.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter sends both a down and an up event, so acting only on ACTION_DOWN keeps one
                // press from searching twice.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // 输入法是否激活
                    if ( manager.isActive) {
                        manager.hideSoftInputFromWindow(etSearch.applicationWindowToken, 0)
                    }
                    startSearch()
                }
            }
            // Returning false leaves the key event unconsumed, so the view's normal key handling
            // still runs.
            false
        }

        initGameHotRecyclerView()
        initSearchRecyclerView()
        initSearchHistoryRecyclerView()
        initRequest()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_game_search
    }

    private fun searchFeedback(){
        RecommendActivity.toRecommendActivity(this)
    }

    /**
     * 搜索历史
     */
    private fun initSearchHistoryRecyclerView(){
        mSearchHistoryAdapter = SearchHistoryAdapter(R.layout.item_search_history, mutableListOf())
        // Indexes mHistoryKeywords by the adapter position, so this list and the adapter data must
        // stay in the same order.
        mSearchHistoryAdapter.setOnItemClickListener { _, _, position ->
            etSearch.text = Editable.Factory.getInstance().newEditable(mHistoryKeywords[position])
            startSearch()
        }
        rvSearchHistory.layoutManager = AutoLineFeedLayoutManager()
        rvSearchHistory.adapter = mSearchHistoryAdapter

        // 获取本地存储的搜索历史关键字
        var gameHistory = SharedPreferencesUtil.getString(SEARCH_HISTORY, "")
        // Skips splitting an empty stored value, because "".split(",") would yield one empty
        // keyword. "b,a" becomes ["b", "a"] and replaces the initial list.
        if (gameHistory.isNotEmpty()) {
            mHistoryKeywords = gameHistory.split(",").toMutableList()
            if (mHistoryKeywords.isNotEmpty()) {
                llHistory.visibility = View.VISIBLE
            }
        }

        mSearchHistoryAdapter.setNewData(mHistoryKeywords)
        mSearchHistoryAdapter.notifyDataSetChanged()
    }

    /**
     * 热门游戏
     */
    private fun initGameHotRecyclerView(){
        mGameHotAdapter = GameHotAdapter(R.layout.item_hot_game, mutableListOf())
        // Copies the tapped game's gname into the search box and searches for it as if typed.
        mGameHotAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mGameHotAdapter.data[position]
            etSearch.text = Editable.Factory.getInstance().newEditable(item.gname)
            startSearch()
        }
        // Hot games are laid out four per row.
        rvGameHot.layoutManager = GridLayoutManager(this, 4)
        rvGameHot.adapter = mGameHotAdapter
    }

    /**
     * 搜索结果列表
     */
    private fun initSearchRecyclerView(){
        mSearchFragment = GameSearchFragment.newInstance()
        supportFragmentManager.beginTransaction().add(R.id.fl_search, mSearchFragment).commit()
        mSearchFragment.setOnSearchIsEmptyListener(object :GameSearchFragment.OnSearchIsEmptyListener{
            // The hot/history panel is hidden either way. true shows the empty-result panel and
            // false shows the results fragment.
            override fun onIsEmpty(isEmpty: Boolean) {
                if(isEmpty){
                    llHotHistory.visibility = View.GONE
                    fl_search.visibility = View.GONE
                    ll_null_search.visibility = View.VISIBLE
                }else{
                    llHotHistory.visibility = View.GONE
                    ll_null_search.visibility = View.GONE
                    fl_search.visibility = View.VISIBLE
                }
            }

        })

    }

    /**
     * 获取热门游戏
     */
    private fun initRequest(){
        // Fetches hot games with argument "1". The hot panels are made visible only when the
        // returned list is non-empty, otherwise they stay as the layout defines them.
        NetWokeAgent.postGameHot(object :JsonResponseHandler<GameCategoryData>(){
            override fun success(response: GameCategoryData) {
                if (response.gameList.isNotEmpty()) {
                    llHotHistory.visibility = View.VISIBLE
                    llGameHot.visibility = View.VISIBLE
                    mGameHotAdapter.setNewInstance(response.gameList)
                }
            }

        },"1")
    }

    /**
     * 开始搜索
     */
    private fun startSearch() {
        mSearchStr = etSearch.text.toString()
        // Empty input shows a toast and returns before saving history or calling the fragment.
        if (etSearch.text.isNullOrEmpty()) {
            ToastUtil.shortToast("请输入搜索的内容")
            return
        }
        saveHistory()
        mSearchFragment.setSerch(mSearchStr)
    }

    /**
     * 存储关键字
     */
    private fun saveHistory(){
        val inputWord = etSearch.text.toString()
        val gameHistory = SharedPreferencesUtil.getString(SEARCH_HISTORY)
        // true only when no stored keyword equals the input, and also true for an empty history. A
        // repeated keyword is neither added again nor moved to the front.
        val isNew = mHistoryKeywords.all { keyword ->
            !TextUtils.equals(keyword, inputWord)
        }
        if (!TextUtils.isEmpty(inputWord) && isNew) {
            // 更新搜索历史
            if (gameHistory.isEmpty()) {
                SharedPreferencesUtil.saveValue(SEARCH_HISTORY, inputWord)
            } else {
                // Prepends to the string just read from preferences. Stored "a" plus input "b"
                // saves "b,a".
                SharedPreferencesUtil.saveValue(SEARCH_HISTORY, "$inputWord,$gameHistory")
            }

            // Inserted at index 0 so the on-screen order matches the stored newest-first order.
            mHistoryKeywords.add(0, inputWord)
        }
        mSearchHistoryAdapter.setNewData(mHistoryKeywords)
        mSearchHistoryAdapter.notifyDataSetChanged()
        // The history panel is shown even when the keyword was a duplicate, since the list then
        // already has entries.
        llHistory.visibility = View.VISIBLE
    }

    /**
     * 清空搜索历史
     */
    fun cleanHistory() {
        // Clears both storage and the in-memory list. The list is cleared in place rather than
        // replaced before the adapter is refreshed.
        SharedPreferencesUtil.remove(SEARCH_HISTORY)
        mHistoryKeywords.clear()
        mSearchHistoryAdapter.notifyDataSetChanged()
        llHistory.visibility = View.GONE
    }

    companion object {
        /**
         * Starts this screen from any Context with no extras.
         */
        fun toGameSearchActivity(context: Context) {
            context.startActivity(Intent(context, GameSearchActivity::class.java))
        }
    }
}

/*
 * Shows one game category's list in a paged RecyclerView with pull-to-refresh and load-more.
 * initRequest resets to the first page and replaces the list. addRequest is fired by the load-more
 * listener and appends the next page. Both share the page counter, which moves forward only after
 * a non-empty page arrives. Empty and failed first loads reuse one EmptyDataView whose click
 * repeats the first-page request, and the adapter's chronometer runs only while the fragment is
 * visible.
 */
package com.zaldelia.cntun.ui.fragment

import android.os.SystemClock
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSONArray
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseGameAdapter
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.common.utils.SharedPreferencesUtil
import com.zaldelia.cntun.core.DataStore
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.GameCategoryData
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.ui.adapter.GameListAdapter
import com.zaldelia.cntun.ui.widget.EmptyDataView

/**
 * 游戏列表, 子分类界面
 */
class GameChildFragment: BaseGameListFragment() {
    private var gameChildAdapter: GameListAdapter? = null
    /**
     * The category id is appended to this prefix, so category 5 is saved under "GameChildLsit5"
     * and each category has its own entry.
     */
    private var SP_GAME_CHILD_LSIT = "GameChildLsit"
    var mCategoryId: Int = 0
    var mBannerURL: String = ""
    /**
     * Holds the next page to request. It is set back to 1 by initRequest and raised by one after
     * each non-empty response.
     */
    private var page = 1
    var emptyDataView: EmptyDataView? = null

    companion object {
        /**
         * Sets the category and banner fields directly on the new instance, so they must be given
         * here before the fragment is shown.
         */
        fun newInstance(categoryId: Int, bannerUrl: String): GameChildFragment {
            val fragment = GameChildFragment()
            fragment.mCategoryId = categoryId
            fragment.mBannerURL = bannerUrl
            return fragment
        }
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // mContext must be non-null here. The single view is reused for both the empty and the
        // failure states.
        emptyDataView = EmptyDataView(mContext!!).apply {
            setOnClickListener {
                initRequest()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_child
    }

    override fun getRecyclerView(): RecyclerView {
        // Sets a new layout manager on every call before returning the same RecyclerView.
        view!!.findViewById<RecyclerView>(R.id.rv_game).layoutManager = LinearLayoutManager(activity)
        return view!!.findViewById(R.id.rv_game)
    }

    override fun getRecyclerAdapter(): BaseGameAdapter {
        gameChildAdapter = GameListAdapter(R.layout.item_all_game, ArrayList())
        gameChildAdapter!!.loadMoreModule?.apply {
            // Stops load-more from firing when the first page does not fill the screen.
            isEnableLoadMoreIfNotFullPage = false
        }
        gameChildAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                addRequest()
            }
        })
        return gameChildAdapter!!
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return view!!.findViewById(R.id.swipe_refresh)
    }

    override fun initRequest() {
        page = 1
        // Requests page 1, so a success leaves page at 2 for the first addRequest.
        NetWokeAgent.postGameList(mCategoryId.toString(), page.toString(),
            object : JsonResponseHandler<GameCategoryData>() {

                override fun success(response: GameCategoryData) {
                    if (response.gameList.isNotEmpty()) {
                        setNewInstance(response.gameList)
                        page += 1
                    } else {
                        emptyDataView!!.setTitle("暂无数据")
                        // Clears any old items so the empty view replaces the previous category
                        // contents.
                        gameChildAdapter?.setNewInstance(null)
                        gameChildAdapter?.setEmptyView(emptyDataView!!)
                    }

                    // 总数小于26时关闭加载更多
                    if (response.total < 26) {
                        gameChildAdapter?.loadMoreModule?.isEnableLoadMore = false
                    }
                }

                override fun failed(r: FailedResult) {
                    super.failed(r)
                    emptyDataView!!.setTitle("网络异常,点击刷新")
                    gameChildAdapter?.setEmptyView(emptyDataView!!)
                }

                override fun end() {
                    super.end()
                    // begin and end bracket the request, so the refresh spinner stays on exactly
                    // while it is running.
                    getSwipeRefreshLayout()?.isRefreshing = false
                }

                override fun begin() {
                    super.begin()
                    getSwipeRefreshLayout()?.isRefreshing = true
                }
            })
    }

    fun addRequest() {
        // Sends the current page without resetting it, so it continues from wherever the last
        // successful load stopped.
        NetWokeAgent.postGameList(mCategoryId.toString(), page.toString(), object : JsonResponseHandler<GameCategoryData>() {
            override fun success(response: GameCategoryData) {
                if (response.gameList.isNotEmpty() && response.gameList.isNotEmpty()) {
                    addDate(response.gameList)
                    page += 1
                }

                // Ends paging once the server's page number passes its count, for example page 4
                // with count 3. Otherwise end() marks this load complete.
                if (response.page > response.count) {
                    gameChildAdapter?.loadMoreModule?.loadMoreEnd()
                }
            }

            override fun failed(r: FailedResult) {
                super.failed(r)
                // Marks the load as failed, so end() leaves this status in place.
                gameChildAdapter?.loadMoreModule?.loadMoreFail()
            }

            override fun end() {
                super.end()
                // end() runs after success() or failed(), so skip loadMoreComplete() when
                // success() has already marked the list as ended or failed() as failed. Otherwise
                // that state would be replaced.
                val status = gameChildAdapter?.loadMoreModule?.loadMoreStatus
                if (status != LoadMoreStatus.End && status != LoadMoreStatus.Fail) {
                    gameChildAdapter?.loadMoreModule?.loadMoreComplete()
                }
            }

            override fun begin() {
                super.begin()
                // Shows the loading footer. This is the state that end() later turns into
                // complete, unless success or failure set End or Fail first.
                gameChildAdapter?.loadMoreModule?.loadMoreToLoading()
            }
        })
    }

    override fun saveGameListInfo(gameListData: List<GameListData>?) {
        // Stores the list as a JSON array string under the category-specific key.
        SharedPreferencesUtil.saveValue(
            SP_GAME_CHILD_LSIT + this.mCategoryId,
            JSONArray.toJSONString(gameListData)
        )
    }

    override fun getGameListInfo(): List<GameListData>? {
        // Returns a new empty list and does not read back what saveGameListInfo stored.
        return ArrayList()
    }

    override fun onVisible() {
        super.onVisible()
        if (gameChildAdapter?.chronometer != null) {
            // The base is set so the chronometer shows the time since DataStore.systemTimeConnect.
            // If that connect time was 600000 ms ago by the wall clock, the base is
            // elapsedRealtime minus 600000, and the display reads 10:00.
            gameChildAdapter?.chronometer?.base =
                SystemClock.elapsedRealtime() - (System.currentTimeMillis() - DataStore.systemTimeConnect)
            gameChildAdapter?.chronometer?.format = "%s"
            gameChildAdapter?.chronometer?.start()
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        // Stops ticking while hidden. onVisible recomputes the base, so the display catches up
        // when the fragment is shown again.
        gameChildAdapter?.chronometer?.stop()
    }
}

/*
 * Runs a keyword game search and shows the results in a list that loads more items on scroll.
 * Calling setSerch starts a fresh page 1 query through initRequest, and scrolling to the end calls
 * addRequest, which asks for the page held in page. Both requests do nothing when the search text
 * is empty. Only a reply that has items raises page, so page always names the next page to fetch.
 * The first-page handler reports to the OnSearchIsEmptyListener, and the adapter's chronometer
 * ticks only while the fragment is visible.
 */
package com.zaldelia.cntun.ui.fragment

import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSONArray
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseGameAdapter
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.common.utils.SharedPreferencesUtil
import com.zaldelia.cntun.core.DataStore
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.GameCategoryData
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.ui.adapter.GameSearchListAdapter

class GameSearchFragment : BaseGameListFragment() {
    private var gameSearchAdapter: GameSearchListAdapter? = null
    /**
     * Preferences key under which saveGameListInfo stores the list as one JSON array string.
     */
    private var SP_GAME_CHILD_LSIT = "GameSearch"
    /**
     * Page number the next request sends. After a first search that returns items it is 2, and
     * each load-more reply that has items raises it by one.
     */
    private var page = 1
    var search: String = ""

    /**
     * Told after each successful first-page search whether the list came back empty. The failure
     * path never calls it.
     */
    private var mOnSearchIsEmptyListener: OnSearchIsEmptyListener? = null

    fun interface OnSearchIsEmptyListener {
        fun onIsEmpty(isEmpty: Boolean)
    }

    fun setOnSearchIsEmptyListener(listener: OnSearchIsEmptyListener) {
        mOnSearchIsEmptyListener = listener
    }

    /**
     * Storing the text also starts a new search from page 1. Passing "" stores it but sends no
     * request.
     */
    fun setSerch(search: String) {
        this.search = search
        initRequest()
    }

    override fun getRecyclerView(): RecyclerView
        {
            requireView().findViewById<RecyclerView>(R.id.rv_game).layoutManager = LinearLayoutManager(activity)
            return requireView().findViewById(R.id.rv_game)
        }

    override fun getRecyclerAdapter(): BaseGameAdapter
        {
            // Every call builds a new adapter and replaces the stored one, so the load-more
            // settings and the chronometer below belong to the adapter built last.
            gameSearchAdapter = GameSearchListAdapter(R.layout.item_game_search, ArrayList())
            gameSearchAdapter?.setOnClickListener(object : GameSearchListAdapter.OnItemClickListener {
                override fun onClick(view: View, position: Int) {
                    itemChildClick(position)
                }
            })
            // With this off, load more does not fire while the items do not fill the screen.
            gameSearchAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
            gameSearchAdapter?.loadMoreModule?.setOnLoadMoreListener { addRequest() }
            return gameSearchAdapter!!
        }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? =
        requireView().findViewById(R.id.swipe_refresh)

    override fun getLayoutId(): Int =
        R.layout.fragment_game_search

    override fun initRequest() {
        if (search == "") {
            return
        }
        // Reset before the request, so a new search fetches page 1 again even after earlier
        // load-more calls.
        page = 1
        NetWokeAgent.postGameSearch(search, page.toString(), object : JsonResponseHandler<GameCategoryData>() {
            override fun success(response: GameCategoryData) {
                // Load more is switched on only for a total above 50. A total of 40 leaves it off
                // and 120 turns it on, and this check also runs when the list is empty.
                if (response.gameList.isNotEmpty()) {
                    for (data in response.gameList) {
                        Log.d("game-------", data.pkgname + "---" + data.packageName)
                    }
                    setNewInstance(response.gameList)
                    page += 1
                    mOnSearchIsEmptyListener?.onIsEmpty(false)
                } else {
                    mOnSearchIsEmptyListener?.onIsEmpty(true)
                }
                //获取数量大于50才显示上拉加载
                gameSearchAdapter?.loadMoreModule?.isEnableLoadMore = response.total > 50
            }

            override fun end() {
                super.end()
                // Clears the refresh spinner that begin turned on.
                swipeRefreshLayout?.isRefreshing=false
            }

            override fun begin() {
                super.begin()
                swipeRefreshLayout?.isRefreshing=true
            }
        })
    }
    fun addRequest() {
        if (search == "") {
            return
        }
        NetWokeAgent.postGameSearch(
            search,
            page.toString(),
            object : JsonResponseHandler<GameCategoryData>() {
                // Results are appended and page goes up only when items came back, so an empty
                // reply leaves the same page to ask for next time.
                override fun success(response: GameCategoryData) {
                    if (response.gameList.isNotEmpty()) {
                        if (response.gameList.isNotEmpty()) {
                            addDate(response.gameList)
                            page += 1
                        }
                    }
                    // Once the reply's page is past its count, the footer switches to the
                    // no-more-data state and load more stops firing.
                    if (response.page > response.count) {
                        gameSearchAdapter?.loadMoreModule?.loadMoreEnd()
                    }
                }

                override fun failed(r: FailedResult) {
                    super.failed(r)
                    // The footer shows the failed state, and page was not raised, so a retry asks
                    // for the same page.
                    gameSearchAdapter?.loadMoreModule?.loadMoreFail()
                }

                override fun end() {
                    super.end()
                    // Only a footer that is still loading gets completed, so the end or fail state
                    // set in success or failed is kept.
                    if (gameSearchAdapter?.loadMoreModule?.isLoading == true) {
                        gameSearchAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                }

                override fun begin() {
                    super.begin()
                    gameSearchAdapter?.loadMoreModule?.loadMoreToLoading()
                }
            })
    }

    /**
     * fastjson turns the whole list into one JSON string, nulls included.
     */
    override fun saveGameListInfo(gameListData: List<GameListData?>?) {
        SharedPreferencesUtil.saveValue(
            SP_GAME_CHILD_LSIT,
            JSONArray.toJSONString(gameListData)
        )
    }

    override fun getGameListInfo(): List<GameListData> =
        ArrayList()

    override fun onVisible() {
        super.onVisible()
        if (gameSearchAdapter?.chronometer!=null) {
            // The chronometer shows the time elapsed since its base on the elapsedRealtime clock.
            // Subtracting the wall-clock time since DataStore.systemTimeConnect makes it show that
            // span: 90,000 ms gives a base of elapsedRealtime minus 90,000 and a display of 01:30.
            gameSearchAdapter?.chronometer?.base = -(System.currentTimeMillis() - DataStore.systemTimeConnect) + SystemClock.elapsedRealtime()
            gameSearchAdapter?.chronometer?.format = "%s"
            gameSearchAdapter?.chronometer?.start()
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        // Stops the ticking while the fragment is hidden. onVisible recomputes the base, so the
        // shown time catches up.
        gameSearchAdapter?.chronometer?.stop()
    }

    companion object {
        fun newInstance(): GameSearchFragment {
            return GameSearchFragment()
        }
    }
}

/*
 * Shows one category's games as a pull-to-refresh, paged list in which tapping a row toggles that
 * game's reservation. finishCreateView styles the SwipeRefreshLayout and calls initRecyclerView,
 * which builds the loading dialog, the empty view, the adapter and all listeners. lazyLoadData and
 * pull-to-refresh call initRequest for the first page, and the adapter's load-more module calls
 * addRequest for later pages. Both requests share page and mData, so initRecyclerView must run
 * before either, because their callbacks dereference the empty view.
 */
package com.zaldelia.cntun.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxLazyFragment
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.GameCategoryData
import com.zaldelia.cntun.model.GameFavoriteData
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.ui.adapter.GameReserveAdapter
import com.zaldelia.cntun.ui.widget.EmptyDataView
import com.zaldelia.cntun.utils.ToastUtil

class GameReserveFragment:RxLazyFragment() {

    private var emptyDataView: EmptyDataView? = null
    var gameReserveAdapter: GameReserveAdapter? = null
    /**
     * Sent as the category parameter of every postGameList call.
     */
    var mCategoryId = 0

    var mLoading: Dialog? = null
    private var SP_GAME_CHILD_LSIT = "GameReserveLsit"
    var mBannerURL = ""
    /**
     * Backing list for the adapter: initRequest replaces it with the first page, addRequest
     * appends to it, and item clicks index into it by position.
     */
    var mData = mutableListOf<GameListData>()

    /**
     * Number of the next page to request: initRequest resets it to 1 and each non-empty response
     * advances it.
     */
    private var page = 1

    companion object {
        /**
         * Sets the category and banner URL straight on the new fragment's fields rather than
         * through an arguments Bundle.
         */
        fun newInstance(categoryId: Int,bannerUrl:String): GameReserveFragment {
            val gameFragment = GameReserveFragment()
            gameFragment.mCategoryId = categoryId
            gameFragment.mBannerURL = bannerUrl
            return gameFragment
        }
    }

    fun getEmptyDataView(): EmptyDataView? {
        return emptyDataView
    }

    fun setEmptyDataView(emptyDataView: EmptyDataView?) {
        this.emptyDataView = emptyDataView
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_child
    }

    override fun finishCreateView(state: Bundle?) {
        super.finishCreateView(state)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setColorSchemeColors(
            resources.getColor(
                R.color.color_blue
            ),
            resources.getColor(R.color.color_orange),
            resources.getColor(R.color.color_green),
            resources.getColor(R.color.color_yellow),
            resources.getColor(R.color.color_pink)
        )
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            initRequest()
        }
        initRecyclerView()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        initRequest()
    }
    override fun initRecyclerView() {
        super.initRecyclerView()
        //loading
        mLoading = Dialog(requireContext(), R.style.app_dialog)
        mLoading!!.setContentView(
            LayoutInflater.from(requireContext())
                .inflate(R.layout.widget_loading, null)
        )
        // Must exist before any request finishes, since the request callbacks use
        // getEmptyDataView()!!; tapping it retries the first page.
        emptyDataView = EmptyDataView(getMContext()!!)
        emptyDataView!!.setOnClickListener {
            initRequest()
        }
        //adapter
        gameReserveAdapter = GameReserveAdapter(
            R.layout.item_game,
            mData
        )
        //加载更多
        gameReserveAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        gameReserveAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                addRequest()
            }
        })
        gameReserveAdapter?.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.rv_game).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv_game).adapter = gameReserveAdapter
        // Pull-to-refresh is only enabled while the list is scrolled to the top
        requireView().findViewById<RecyclerView>(R.id.rv_game).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Despite its name, this holds the pixel top of the first attached child, not a
                // position. For example, a top of -40 means the list has scrolled past the top, so
                // refresh is disabled; a top of 0 enables it.
                val firstVisiblePosition = if(recyclerView.childCount == 0)
                    0
                else
                    recyclerView.getChildAt(0).top
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isEnabled = firstVisiblePosition >= 0
            }
        })

        // The click position is captured and reused in the callback to read and update the same
        // mData entry.
        gameReserveAdapter?.setOnItemClickListener { adapter, view, position ->
            NetWokeAgent.postGameFavorite(mData[position].id.toString(),object :
                JsonResponseHandler<GameFavoriteData>(){
                override fun success(response: GameFavoriteData) {
                    // An action of 1 means the game is now reserved; any other value is treated as
                    // a cancellation. Either way the row's favoriteStatus is updated and only that
                    // row is redrawn.
                    if (response.action == 1){
                        ToastUtil.shortToast("《"+mData[position].gname+"》预约成功!")
                        mData[position].favoriteStatus = true
                    }else{
                        ToastUtil.shortToast("《"+mData[position].gname+"》取消预约!")
                        mData[position].favoriteStatus = false
                    }
                    gameReserveAdapter?.notifyItemChanged(position)

                }

                // The modal loading dialog covers the request from begin to end.
                override fun begin() {
                    super.begin()
                    mLoading?.show()
                }

                override fun end() {
                    super.end()
                    mLoading?.dismiss()
                }

            })

        }
    }

    override fun initRequest() {
            // A refresh always restarts from page 1, so page becomes 2 after a non-empty reply.
            page = 1
            NetWokeAgent.postGameList(mCategoryId.toString(),page.toString(),object :
                JsonResponseHandler<GameCategoryData>(){
                override fun success(response: GameCategoryData) {
                    if (response.gameList.isNotEmpty()){
                        // Replaces the list reference, so the later appends in addRequest go into
                        // this response's list.
                        mData = response.gameList
                        gameReserveAdapter?.setNewInstance(mData)
                        gameReserveAdapter?.notifyDataSetChanged()
                        page+=1
                    }else{
                        getEmptyDataView()!!.setTitle("暂无数据")
                        gameReserveAdapter?.setEmptyView(getEmptyDataView()!!)
                    }
                    // A total below 26 turns load-more off, so addRequest is never triggered; for
                    // example, a total of 20 disables it.
                    if (response.total <26){
                        gameReserveAdapter?.loadMoreModule?.isEnableLoadMore = false
                    }
                }

                override fun failed(r: FailedResult) {
                    super.failed(r)
                    // On failure, the same empty view is titled as a network error, and tapping it
                    // retries.
                    getEmptyDataView()!!.setTitle("网络异常,点击刷新")
                    gameReserveAdapter?.setEmptyView(getEmptyDataView()!!)
                }

                override fun end() {
                    super.end()
                    // Stops the refresh spinner whether the request succeeded or failed.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                }

                override fun begin() {
                    super.begin()
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
                }
            })
    }
    fun addRequest() {
        NetWokeAgent.postGameList(mCategoryId.toString(),page.toString(),object :
            JsonResponseHandler<GameCategoryData>(){
            override fun success(response: GameCategoryData) {
                if (response.gameList.isNotEmpty()){
                    // Appends the next page and advances page; an empty reply leaves both
                    // unchanged.
                    if (response.gameList.isNotEmpty()){
                        mData.addAll(response.gameList)
                        gameReserveAdapter?.setNewInstance(mData)
                        gameReserveAdapter?.notifyDataSetChanged()
                        page+=1
                    }
                }

                //加载更多
                if (response.page>response.count){
                    gameReserveAdapter?.loadMoreModule?.loadMoreEnd()
                }

            }

            override fun failed(r: FailedResult) {
                super.failed(r)
                // Marks the load as failed so the adapter can offer a retry of the same page
                // number.
                gameReserveAdapter?.loadMoreModule?.loadMoreFail()

            }

            override fun end() {
                super.end()
                // Leaves an End status set by success in place; any other status is marked
                // complete so scrolling can request the next page.
                if (gameReserveAdapter?.loadMoreModule?.loadMoreStatus != LoadMoreStatus.End){
                    gameReserveAdapter?.loadMoreModule?.loadMoreComplete()
                }
            }

            override fun begin() {
                super.begin()
                gameReserveAdapter?.loadMoreModule?.loadMoreToLoading()
            }
        })
    }

    
}

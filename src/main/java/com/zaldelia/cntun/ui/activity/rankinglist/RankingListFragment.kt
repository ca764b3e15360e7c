/*
 * Shows a paged hot-game ranking list inside a SmartRefreshLayout. finishCreateView wires refresh
 * and load-more to requestDatas and calls autoRefresh, so the first page loads as soon as the view
 * exists; initRequest is left empty. pageNumber is shared state: refresh resets it to 1, each
 * non-empty reply advances it, and requestDatas replaces the list on page 1 and appends to it
 * otherwise. Adapter clicks go to itemChildClick, and the cache hooks store nothing and return an
 * empty list.
 */
package com.zaldelia.cntun.ui.activity.rankinglist

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseGameAdapter
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.GameCategoryData
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.ui.fragment.BaseGameListFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class RankingListFragment : BaseGameListFragment() {


    private var mGameHotAdapter: RankingListAdapter? = null
    /**
     * The next page to request. It starts at 1 and is reset to 1 on every pull-to-refresh.
     */
    private var pageNumber = 1

    companion object {
        fun newInstance(): RankingListFragment {
            return RankingListFragment()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ranking_list
    }

    /**
     * Returns null because pull-to-refresh here comes from the SmartRefreshLayout wired in
     * finishCreateView.
     */
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun getRecyclerView(): RecyclerView {
        // Each call also sets a vertical linear layout manager on the list as a side effect.
        val rvGameHot = requireView().findViewById<RecyclerView>(R.id.rvGameHot)
        rvGameHot.layoutManager = LinearLayoutManager(activity)
        return requireView().findViewById<RecyclerView>(R.id.rvGameHot)
    }

    override fun getRecyclerAdapter(): BaseGameAdapter {
        // Creates a new adapter with the item_ranking row layout and keeps it in mGameHotAdapter.
        mGameHotAdapter = RankingListAdapter(R.layout.item_ranking, arrayListOf())
        mGameHotAdapter!!.setOnClickListener(object : RankingListAdapter.OnItemClickListener {
            override fun onClick(view: View, position: Int) {
                itemChildClick(position)
            }
        })
        return mGameHotAdapter!!
    }

    override fun initRequest() {

    }

    private fun requestDatas(page: String) {
        NetWokeAgent.postGameHotList(object : JsonResponseHandler<GameCategoryData>() {
            override fun success(response: GameCategoryData) {

                // An empty page leaves both the list and pageNumber unchanged, so the next
                // load-more asks for the same page again.
                if (response.getGameList().isNotEmpty()) {
                    // pageNumber is read when the reply arrives, not when the request is sent. For
                    // example, a refresh sets it to 1, the reply replaces the list, and pageNumber
                    // becomes 2 for the next load-more.
                    if (pageNumber == 1) {
                        setNewInstance(response.getGameList())
                    } else {
                        addDate(response.getGameList())
                    }
                    if (response.getGameList().size > 0) {
                        ++pageNumber
                    }
                }
            }

            // Stops both the refresh and the load-more indicator, whichever one started this
            // request. view is null-checked because the fragment's view may already be gone when
            // the reply arrives.
            override fun end() {
                super.end()
                val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                refreshLayout?.finishRefresh()
                val load = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                load?.finishLoadMore()
            }

        }, "1", page)
    }

    override fun finishCreateView(state: Bundle?) {
        super.finishCreateView(state)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.finish()
        }
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout?.setOnRefreshListener {
            //从第一页开始刷新
            pageNumber = 1
            requestDatas(pageNumber.toString())
        }

        val load = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Load-more asks for the current pageNumber, which the last non-empty reply already moved
        // past the loaded page.
        load?.setOnLoadMoreListener { requestDatas(pageNumber.toString()) }

        val load1 = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Starts the first load through the refresh listener above, because initRequest does
        // nothing.
        load1?.autoRefresh()
    }

    /**
     * Nothing is cached; the list is fetched again each time the view is created.
     */
    override fun saveGameListInfo(gameListData: List<GameListData>) {

    }

    override fun getGameListInfo(): List<GameListData> {
        return arrayListOf()
    }

}

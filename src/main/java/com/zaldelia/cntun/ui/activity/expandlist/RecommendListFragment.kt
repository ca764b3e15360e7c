/*
 * Shows a banner and a paged list of games for one list type, refreshing with pull-down and
 * loading more with pull-up. finishCreateView reads the type, derives the banner type, wires
 * refreshLayout and triggers an automatic first refresh. A refresh resets pageNumber to 1, reloads
 * the banner and requests the first page; each successful non-empty page is placed in the list and
 * advances pageNumber, so the next load-more asks for the following page. The rows use
 * RecommendListAdapter, whose clicks go to itemChildClick.
 */
package com.zaldelia.cntun.ui.activity.expandlist

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseGameAdapter
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.GameCategoryData
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.ui.activity.WebActivity
import com.zaldelia.cntun.ui.fragment.BaseGameListFragment
import com.zaldelia.cntun.ui.mvvm.panda.Panda2Activity
import com.zaldelia.cntun.model.api3.BannerHomeData
import com.zaldelia.cntun.widget.ImageTitleAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import kotlinx.android.synthetic.main.fragment_recommend_list.*

class RecommendListFragment(var type: Int = 0): BaseGameListFragment() {
    private var mGameHotAdapter: RecommendListAdapter? = null
    // Page number sent with the next request; it only grows after a non-empty response.
    private var pageNumber = 1
    private var bannerType = 3
    var mBannerAdapter: ImageTitleAdapter? = null

    companion object {
        /**
         * Stores type in the arguments as well, so it survives re-creation by the system.
         */
        fun newInstance(type: Int) : RecommendListFragment {
            return RecommendListFragment(type).apply { arguments = Bundle().apply { putInt("type", type) } }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend_list
    }

    override fun finishCreateView(state: Bundle?) {
        super.finishCreateView(state)
        // A fragment the system re-creates gets its type back from the arguments.
        type = arguments?.getInt("type", type) ?: type
        // List type 2 uses banner type 4 and type 10 uses 3; other types keep the current value,
        // which starts at 3.
        bannerType = when(type) {
            2-> {
                4
            }
            10-> {
                3
            }
            else -> bannerType
        }
        refreshLayout?.setOnRefreshListener {
            pageNumber = 1
            initBanner()
            requestDatas(pageNumber.toString())
        }
        refreshLayout?.setOnLoadMoreListener {
            // Requests the current pageNumber, which was already advanced past the last page
            // loaded.
            requestDatas(pageNumber.toString())
        }
        // Fires the refresh listener, so the first banner and page loads start here rather than in
        // initRequest.
        refreshLayout?.autoRefresh()

    }

    private fun initBanner() {
        // Runs on every refresh, so the observer and indicator are set again each time.
        banner?.addBannerLifecycleObserver(this)//添加生命周期观察者
        banner?.setIndicator(CircleIndicator(mActivity!!))
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
        NetWokeAgent.postGameBanner(object : JsonResponseHandler<BannerHomeData>() {
            override fun success(response: BannerHomeData) {
                Log.i("BannerListData", response.toString())
                // An empty or missing banner list returns early and leaves whatever is already
                // shown.
                if (response.gameList == null || response.gameList.isEmpty()) {
                    return
                }
                // The banner adapter is created and attached once; later refreshes only replace
                // its data and click handler.
                if (mBannerAdapter == null) {
                    mBannerAdapter = ImageTitleAdapter(mActivity, null, 12, 12, 12, 12)
                    banner?.setAdapter(mBannerAdapter)
                }
                mBannerAdapter?.setOnItemClick { id, data->
                    if (id == R.id.btn_net) {
                        // For the btn_net view the game info is written into the first
                        // originalArea entry before that entry is passed to Panda2Activity.
                        data.game_info?.originalArea!![0].gameMain = data.game_info!!
                        Panda2Activity.toPandaActivity(mActivity!!,  data.game_info?.originalArea!![0])
                    } else if(id == R.id.image) {
                        WebActivity.toWebViewActivity(mActivity!!, data.url, data.title)
                    }
                }
                mBannerAdapter?.setDataList(response.gameList)
            }

        }, type = bannerType)
    }

    // Empty because loading starts from autoRefresh in finishCreateView.
    override fun initRequest() {

    }

    override fun getRecyclerAdapter(): BaseGameAdapter {
        // Starts with an empty list; requestDatas fills it through setNewInstance and addDate.
        mGameHotAdapter = RecommendListAdapter(R.layout.item_recommend, ArrayList())
        mGameHotAdapter!!.setOnClickListener(object : RecommendListAdapter.OnItemClickListener {
            override fun onClick(view: View, position: Int) {
                itemChildClick(position)
            }
        })
        return mGameHotAdapter!!
    }

    override fun getRecyclerView(): RecyclerView {
        rvGameHot.layoutManager = LinearLayoutManager(activity)
        return rvGameHot
    }

    override fun getGameListInfo(): MutableList<GameListData> {
        return ArrayList()
    }

    // Returns null since loading is driven by refreshLayout's own listeners.
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun saveGameListInfo(gameListData: MutableList<GameListData>) {

    }
    private fun requestDatas(page: String) {
        NetWokeAgent.postGameHotList(object : JsonResponseHandler<GameCategoryData>() {
            override fun success(response: GameCategoryData) {
                // An empty page changes neither the list nor pageNumber.
                if (response.gameList.isNotEmpty()) {
                    // Page 1 replaces the list and later pages append to it.
                    if (pageNumber == 1) {
                        setNewInstance(response.gameList)
                    } else {
                        addDate(response.gameList)
                    }
                    if (response.gameList.size > 0) {
                        pageNumber++
                    }
                }
            }

            // Stops both indicators because one request path serves refresh and load-more alike.
            override fun end() {
                super.end()
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
            }
        }, type.toString(), page)
    }
}

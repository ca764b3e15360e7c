/*
 * Shows a paged list of games for one category, with a banner carousel above it, and lets the user
 * reserve or un-reserve each game from its row. A pull-to-refresh resets pageNumber to 1, reloads
 * the banner and requests the first page. Load-more requests whatever page pageNumber holds, and
 * that counter advances only after a non-empty page arrives. Page 1 replaces the list through
 * setNewInstance and later pages append through addDate. A reservation tap posts to the favorite
 * endpoint, shows mLoading while the request runs, and writes the server's answer into that item's
 * favoriteStatus before redrawing the row.
 */
package com.zaldelia.cntun.ui.activity.expandlist

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseGameAdapter
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.GameCategoryData
import com.zaldelia.cntun.model.GameFavoriteData
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.model.api3.BannerHomeData
import com.zaldelia.cntun.ui.activity.WebActivity
import com.zaldelia.cntun.ui.fragment.BaseGameListFragment
import com.zaldelia.cntun.ui.mvvm.panda.Panda2Activity
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.widget.ImageTitleAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import kotlinx.android.synthetic.main.fragment_recommend_list.*

class AppointmentListFragment(type: Int = 0) : BaseGameListFragment() {

    // Set from the constructor argument in init, or from the arguments when the system re-creates
    // the fragment; it is sent as the category for every list request.
    var type = 0
    private var pageNumber = 1
    // Sent as the last argument of postGameBanner. It starts at 3 and is changed only for type 2.
    private var bannerType = 3
    private var mGameHotAdapter: AppointmentListAdapter? = null
    var mLoading: Dialog? = null
    private var mBannerAdapter: ImageTitleAdapter? = null

    companion object {

        /**
         * Stores the type in the arguments as well as the constructor, because a fragment
         * re-created by the system goes through the no-argument constructor. Kotlin emits that
         * constructor because every parameter has a default, so type starts at 0 and is restored
         * in finishCreateView.
         */
        fun newInstance(type: Int) =
            AppointmentListFragment(type).apply { arguments = Bundle().apply { putInt("type", type) } }
    }

    init {
        this.type = type
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend_list
    }

    override fun finishCreateView(state: Bundle?) {
        super.finishCreateView(state)
        // The argument overrides the constructor value, and the current type is kept when there
        // are no arguments or the key is absent.
        type = arguments?.getInt("type", type) ?: type
        // Built once per view creation and reused by every reservation request, whose begin and
        // end show and dismiss it.
        mLoading = Dialog(context!!, R.style.app_dialog)
        mLoading!!.setContentView(
            LayoutInflater.from(
                context
            ).inflate(
                R.layout.widget_loading,
                null
            )
        )

        // For example, type 10 keeps bannerType 3, type 2 gives 4, and any other type, such as 9,
        // also keeps 3.
        when (type) {
            10 -> bannerType = 3
            2 -> bannerType = 4

        }
        // pageNumber must be reset before requestDatas runs, because success() uses pageNumber ==
        // 1 to choose between replacing and appending.
        refreshLayout?.setOnRefreshListener {
            pageNumber = 1
            initBanner()
            requestDatas(pageNumber.toString())
        }
        // Nothing is incremented here, because the last non-empty response already moved the
        // counter to the next page. After an empty response, the same page is requested again.
        refreshLayout?.setOnLoadMoreListener {
            requestDatas(pageNumber.toString())
        }
        // Starts the first load. initRequest is empty, so no other code in this fragment requests
        // page 1.
        refreshLayout?.autoRefresh()
    }

    private fun initBanner() {
        banner?.addBannerLifecycleObserver(this)//添加生命周期观察者
        banner?.setIndicator(CircleIndicator(mActivity!!))
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
        NetWokeAgent.postGameBanner(object : JsonResponseHandler<BannerHomeData>() {
            override fun success(response: BannerHomeData) {
                Log.i("BannerListData", response.toString())
                // A null or empty banner list leaves whatever the carousel already shows.
                if (response.gameList != null && response.gameList.isNotEmpty()) {
                    // The adapter is created and attached only on the first non-empty response.
                    // Later refreshes reuse it and only swap its data.
                    if (mBannerAdapter == null) {
                        mBannerAdapter =
                            ImageTitleAdapter(mActivity, null, 12, 12, 12, 12)
                        banner?.adapter = mBannerAdapter
                    }
                    mBannerAdapter?.apply {
                        // The click handler is assigned again on every successful banner response.
                        setOnItemClick { viewId, dataInfo ->
                            when (viewId) {
                                R.id.image -> WebActivity.toWebViewActivity(
                                    mActivity!!,
                                    dataInfo.url,
                                    dataInfo.title
                                )

                                R.id.btn_net -> {
                                    // Copies the banner's game_info into gameMain of the first
                                    // originalArea entry before that entry is passed to
                                    // Panda2Activity.
                                    dataInfo.game_info?.originalArea!![0].gameMain =
                                        dataInfo.game_info!!
                                    Panda2Activity.toPandaActivity(
                                        mActivity!!,
                                        dataInfo.game_info?.originalArea!![0]
                                    )
                                }
                            }

                        }
                    }
                    mBannerAdapter?.setDataList(response.gameList)
                }

            }
        }, bannerType)
    }

    // Left empty, and getGameListInfo returns a fresh empty list, so this fragment keeps no cached
    // list across loads.
    override fun saveGameListInfo(gameListData: MutableList<GameListData>?) {

    }

    override fun getGameListInfo(): MutableList<GameListData> {
        return mutableListOf()
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        // Returns null because refreshing is driven by this fragment's own refreshLayout
        // listeners.
        return null;
    }

    override fun getRecyclerView(): RecyclerView {
        // Sets the layout manager again each time the base class asks for the view.
        rvGameHot.layoutManager = LinearLayoutManager(activity)
        return rvGameHot
    }

    override fun getRecyclerAdapter(): BaseGameAdapter {
        // Each call creates a new adapter with an empty list. mGameHotAdapter keeps the latest one
        // so that notifyItemChanged reaches the adapter being shown.
        mGameHotAdapter = AppointmentListAdapter(R.layout.item_appointment, arrayListOf())
        mGameHotAdapter?.setOnClickListener(object : AppointmentListAdapter.OnItemClickListener {
            override fun onClick(view: View, position: Int) {
                // The position comes from the click, and the response handler looks it up again in
                // getMData() when the answer arrives.
                NetWokeAgent.postGameFavorite(
                    getMData()[position].id.toString(),
                    object : JsonResponseHandler<GameFavoriteData>() {
                        override fun success(response: GameFavoriteData) {
                            // An action of 1 marks the game as reserved and any other value marks
                            // it as not reserved, so the flag follows the server's answer rather
                            // than toggling the local state.
                            if (response.action == 1) ToastUtil.shortToast("《${getMData()[position].gname}》预约成功!")
                                .also { getMData()[position].favoriteStatus = true } else {
                                ToastUtil.shortToast("《${getMData()[position].gname}》取消预约!")
                                    .also { getMData()[position].favoriteStatus = false }
                            }
                            mGameHotAdapter?.notifyItemChanged(position)
                        }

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

        })
        return mGameHotAdapter!!

    }

    private fun requestDatas(page: String) {
        NetWokeAgent.postGameHotList(object : JsonResponseHandler<GameCategoryData>() {
            override fun success(response: GameCategoryData) {
                if (response.gameList?.isNotEmpty()!!) {
                    // Example: a refresh sets the counter to 1, and a first page of 20 games
                    // replaces the list and moves the counter to 2. Load-more then sends "2",
                    // appends the result, and the counter becomes 3.
                    if (pageNumber == 1) {
                        setNewInstance(response.gameList)
                    } else {
                        addDate(response.gameList)
                    }
                    if (response.gameList!!.size > 0) {
                        pageNumber += 1
                    }
                }
            }

            // Stops both the refresh and the load-more indicators, whichever one started this
            // request.
            override fun end() {
                super.end()
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()

            }
        }, type.toString(), page) //热门游戏
    }

    // Left empty, because loading begins from autoRefresh in finishCreateView.
    override fun initRequest() {

    }
}

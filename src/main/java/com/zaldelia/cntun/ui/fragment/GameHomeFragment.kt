/*
 * Builds a game home screen: a header padded below the status bar with a search entry, a banner
 * filled from a network request, three horizontal game lists hosted as child fragments, and a
 * tabbed pager whose tabs come from a category request. finishCreateView wires the views, loads
 * the banner and adds the child lists. loadData calls initRequest, which fills the parallel title
 * and fragment lists before setViewPager binds them. The banner adapter is made on the first
 * non-empty banner response and reused on later reloads.
 */
package com.zaldelia.cntun.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxLazyFragment
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonArrayResponseHandler
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.GameAreaData
import com.zaldelia.cntun.model.GameCategoryData
import com.zaldelia.cntun.model.api3.BannerHomeData
import com.zaldelia.cntun.model.api3.BannerListData
import com.zaldelia.cntun.ui.activity.GameSearchActivity
import com.zaldelia.cntun.ui.activity.WebActivity
import com.zaldelia.cntun.ui.adapter.GameHomeAdapter
import com.zaldelia.cntun.ui.activity.expandlist.AllGamesActivity
import com.zaldelia.cntun.ui.activity.expandlist.RecommendListActivity
import com.zaldelia.cntun.ui.activity.rankinglist.RankingListActivity
import com.zaldelia.cntun.ui.mvvm.panda.Panda2Activity
import com.zaldelia.cntun.ui.widget.dialog.AreaSelectDialog
import com.zaldelia.cntun.widget.ImageTitleAdapter
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator

class GameHomeFragment : RxLazyFragment(), AreaSelectDialog.OnStateListener, View.OnClickListener {

    /**
     * Set only inside the banner success callback on the first non-empty response; later reloads
     * keep this instance and only replace its click handler and data.
     */
    var mBannerAdapter: ImageTitleAdapter? = null

    /**
     * Kept parallel to mTabTitles: index i of both lists describes the same tab, and both are
     * cleared and refilled together from one category response.
     */
    private val mTabFragments: MutableList<Fragment> = ArrayList()
    private val mTabTitles: MutableList<String> = ArrayList()

    override fun getLayoutId(): Int = R.layout.fragment_game_home

    override fun finishCreateView(state: Bundle?) {
        super.finishCreateView(state)

        // Top padding equal to the status bar height keeps the content below it; mActivity must
        // already be set at this point.
        requireView().findViewById<ConstraintLayout>(R.id.layout_game_home)
            .setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity!!), 0, 0)

        requireView().findViewById<LinearLayout>(R.id.ll_search).setOnClickListener {
            GameSearchActivity.toGameSearchActivity(context!!)
        }

        // Tapping this text runs the full banner setup again, which re-adds the lifecycle observer
        // and the indicator before requesting new data.
        requireView().findViewById<TextView>(R.id.tv_toolber).setOnClickListener {
            initBanner()
        }
        initBanner()
        requireView().findViewById<TextView>(R.id.tv_tuijian).text = "最热游戏"
        // The int given to each list fragment is the type it later sends with its hot-game
        // request, so the three containers show lists for types 1, 2 and 9.
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.tuijian, GameHomeListFragment.newInstance(1))
        fragmentTransaction.add(R.id.zuixin, GameHomeListFragment.newInstance(2))
        fragmentTransaction.add(R.id.all, GameHomeListFragment.newInstance(9))
        fragmentTransaction.commit()
        // This fragment is the shared listener for all three headers; onClick tells them apart by
        // view id.
        requireView().findViewById<LinearLayout>(R.id.ll_tuijian).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_zuixin).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_All).setOnClickListener(this)

    }

    private fun initBanner() {
        requireView().findViewById<Banner<BannerListData, ImageTitleAdapter>>(R.id.banner)?.addBannerLifecycleObserver(this)

        requireView().findViewById<Banner<BannerListData, ImageTitleAdapter>>(R.id.banner)?.setIndicator(CircleIndicator(mActivity!!))
        requireView().findViewById<Banner<BannerListData, ImageTitleAdapter>>(R.id.banner).setIndicatorGravity(IndicatorConfig.Direction.CENTER)

        requireView().findViewById<ImageView>(R.id.iv_banner).setOnClickListener {
            RankingListActivity.toRankingListActivity(mActivity!!)
        }
        NetWokeAgent.postGameBanner(object :
            JsonResponseHandler<BannerHomeData>() {

            override fun success(response: BannerHomeData) {
                Log.i("BannerListData", response.toString())
                // A null or empty game list returns early, so the banner keeps whatever it showed
                // before.
                if (response.gameList.isNullOrEmpty()) return

                if (mBannerAdapter == null) {
                    mBannerAdapter = ImageTitleAdapter(mActivity, null, 12, 12, 12, 12)
                    requireView().findViewById<Banner<BannerListData, ImageTitleAdapter>>(R.id.banner)?.setAdapter(mBannerAdapter)
                }

                // The handler is set again on every response. For btn_net, the item's game_info is
                // stored into the first entry of its own originalArea list, and that entry is
                // passed to Panda2Activity; this needs game_info and a non-empty originalArea. For
                // image, the item's url and title open a web page.
                mBannerAdapter?.setOnItemClick { id, data ->
                    when (id) {

                        R.id.btn_net -> {
                            data.game_info?.originalArea!![0].gameMain = data.game_info!!
                            Panda2Activity.toPandaActivity(mActivity!!, data.game_info?.originalArea!![0])
                        }

                        R.id.image -> {
                            WebActivity.toWebViewActivity(mActivity!!, data.url, data.title)
                        }
                    }
                }

                mBannerAdapter?.setDataList(response.gameList)
            }
        }, 1)
    }

    /**
     * Only a non-empty response replaces the tabs; an empty one leaves the current pager
     * untouched. Example: a response of A with id 1 and B with id 3 gives the titles A and B and
     * the fragments GameChildFragment(1) and GameReserveFragment(3), since only id 3 gets the
     * reserve screen.
     */
    override fun initRequest() {

        NetWokeAgent.postGameCategory(object :
            JsonArrayResponseHandler<GameCategoryData>() {
            override fun success(response: ArrayList<GameCategoryData>) {
                if (response.isNotEmpty()) {
                    mTabFragments.clear()
                    mTabTitles.clear()

                    for (item in response) {
                        mTabTitles.add(item.title)

                        if (item.id == 3) {
                            mTabFragments.add(GameReserveFragment.newInstance(item.id, item.banner))
                        } else {
                            mTabFragments.add(GameChildFragment.newInstance(item.id, item.banner))
                        }
                    }
                    setViewPager()
                }
            }
        })
    }

    /**
     * Runs the base loading first, then starts the category request that builds the tabs.
     */
    override fun loadData() {
        super.loadData()
        initRequest()
    }

    /**
     * A new adapter is built on each call so the pager shows the rebuilt lists; the tab strip is
     * then attached to that same pager.
     */
    private fun setViewPager() {
        requireView().findViewById<ViewPager>(R.id.vp).adapter = GameHomeAdapter(childFragmentManager, mTabTitles, mTabFragments)
        requireView().findViewById<SlidingTabLayout>(R.id.tab).setViewPager(requireView().findViewById(R.id.vp))
    }

    override fun state(gameArea: GameAreaData) {
        TODO("Not yet implemented")
    }

    /**
     * ll_All opens the full game list; ll_zuixin and ll_tuijian both open the recommend list,
     * passing 2 and 10 respectively.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ll_All ->{
                AllGamesActivity.toAllGamesActivity(mActivity!!)
            }
            R.id.ll_zuixin ->{
                RecommendListActivity.toRecommendGameActivity(mActivity!!, 2)

            }
            R.id.ll_tuijian ->{
                RecommendListActivity.toRecommendGameActivity(mActivity!!, 10)

            }
        }
    }

    companion object {
        fun newInstance(): GameHomeFragment {
            return GameHomeFragment()
        }
    }
}

/*
 * Shows one horizontal list of games for a numeric type, requested each time the view is created.
 * newInstance passes the type through the constructor and also stores it in the arguments, so
 * finishCreateView restores it before requesting. The base list fragment gets its list view and
 * adapter from getRecyclerView and getRecyclerAdapter. A non-empty response goes to
 * setNewInstance, and item clicks forward their position to itemChildClick. There is no swipe
 * refresh and no cache, and initRequest does nothing, so requestDatas is the only load.
 */
package com.zaldelia.cntun.ui.fragment

import android.os.Bundle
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
import com.zaldelia.cntun.ui.adapter.GameHomeListAdapter

class GameHomeListFragment() : BaseGameListFragment() {

    /**
     * Stays 0 unless set by the constructor or the arguments; it is sent as a string with the
     * hot-game request.
     */
    var type: Int = 0

    constructor(type: Int) : this() {
        this.type = type
    }

    private var mGameHotAdapter: GameHomeListAdapter? = null

    override fun finishCreateView(state: Bundle?) {
        super.finishCreateView(state)
        // A fragment the system re-creates gets its type back from the arguments.
        type = arguments?.getInt("type", type) ?: type
        requestDatas()
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_game_list

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = null

    /**
     * Every call installs a new horizontal LinearLayoutManager before it returns the list view.
     */
    override fun getRecyclerView(): RecyclerView {
        requireView().findViewById<RecyclerView>(R.id.rvGameHot).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        return requireView().findViewById<RecyclerView>(R.id.rvGameHot)
    }

    /**
     * Every call builds a new, empty adapter and replaces mGameHotAdapter with it; data arrives
     * later through setNewInstance.
     */
    override fun getRecyclerAdapter(): BaseGameAdapter {
        mGameHotAdapter = GameHomeListAdapter(R.layout.item_game_home, ArrayList())
        mGameHotAdapter?.setOnClickListener(object :
            GameHomeListAdapter.OnItemClickListener {
            override fun onClick(view: View, position: Int) {
                itemChildClick(position)
            }
        })
        return mGameHotAdapter!!
    }

    private fun requestDatas() {
        NetWokeAgent.postGameHot(object :
            JsonResponseHandler<GameCategoryData>() {

            override fun success(response: GameCategoryData) {
                // An empty game list leaves the adapter's current items in place.
                if (response.gameList.isNotEmpty()) {
                    setNewInstance(response.gameList)
                }
            }
        }, type.toString())
    }

    /**
     * No local list is kept: reads give a fresh empty list, and saving discards its input.
     */
    override fun getGameListInfo(): MutableList<GameListData> = ArrayList()

    override fun saveGameListInfo(gameListData: MutableList<GameListData>) {
    }

    override fun initRequest() {
    }

    companion object {
        fun newInstance(type: Int): GameHomeListFragment {
            return GameHomeListFragment(type).apply { arguments = Bundle().apply { putInt("type", type) } }
        }
    }
}

/*
 * Shows the user's favourites in a vertical RecyclerView with pull-to-refresh, inside the base
 * navbar activity that supplies the layout hook, the title hook and initRequest. initChildView
 * builds the adapter on mFavoriteList, so the adapter shows whatever that list holds. Data is
 * requested again through initRequest on each resume and on each swipe. A tap on an item's title
 * opens its news details, and a tap on its delete button passes the item and its position to
 * cancelDownload.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.model.api3.FavoriteListData.FavoriteData
import com.zaldelia.cntun.ui.adapter.FavoriteListAdapter
import com.zaldelia.cntun.ui.widget.NavBarView

class FavoriteListActivity : BaseNavbarActivity() {

    /**
     * Created in initChildView; using it before that throws.
     */
    private lateinit var mFavoriteListAdapter: FavoriteListAdapter

    /**
     * 收藏列表
     * */
    var mFavoriteList = mutableListOf<FavoriteData>()

    companion object {
        // Starts the screen with no extras; the list is fetched by the activity itself.
        fun toFavoriteListActivity(context: Context) {
            val intent = Intent(context, FavoriteListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun nabBarTitle(): String {
        return resources.getString(R.string.item_mine_enshrine)
    }

    override fun initChildView(savedInstanceState: Bundle?) {
        // White navbar and status bar, with the status text colour set through the true flag.
        findViewById<NavBarView>(R.id.navbar).setBackgroundResource(R.color.color_white)
        StatusBarUtils.setStatusBarColor(this, R.color.color_white)
        StatusBarUtils.setStatusTextColor(true, this)

        initPullRefresh()

        mFavoriteListAdapter = FavoriteListAdapter(R.layout.item_favorite, mFavoriteList)
        // Only taps on these two child views reach the listener below.
        mFavoriteListAdapter.addChildClickViewIds(R.id.delete_bt, R.id.title)
        mFavoriteListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as FavoriteData
            when (view.id) {
                R.id.title -> {
                    // The content id is turned into a string because the details launcher takes a
                    // string id.
                    NewsDetailsActivity.toNewsDetailsActivity(this, item.content.id.toString())
                }

                R.id.delete_bt -> {
                    cancelDownload(item, position)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_favorite_list).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_favorite_list).adapter = mFavoriteListAdapter
    }

    private fun initPullRefresh() {
        // The refresh spinner cycles through these five colours.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setColorSchemeColors(
            resources.getColor(R.color.color_blue),
            resources.getColor(R.color.color_orange),
            resources.getColor(R.color.color_green),
            resources.getColor(R.color.color_amber),
            resources.getColor(R.color.color_pink)
        )
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            initRequest()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the activity comes back to the front, so the list is requested again
        // after returning from the details screen.
        initRequest()
    }

    override fun getChlidLayoutId(): Int {
        return R.layout.activity_favorite_list
    }

    /**
     * Adds nothing to the base class's request.
     */
    override fun initRequest() {
        super.initRequest()
    }

    private fun cancelDownload(news: FavoriteData, position: Int) {
    }
}

/*
 * Signs in, opens the store tab and follows its buttons into the ranking, newest, hottest and
 * all-games pages. For each list page, open waits for the first page of games and checks their
 * names. It then pulls the list up with real touch events to load more; page two is empty, so the
 * names must not change. Activities are also recreated, as on rotation: the recreated fragments
 * must keep their type values, and an appointment made on the all-games page must flip its button.
 */
package com.zaldelia.cntun.ui.activity.expandlist

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.SlidingTabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.waitFor
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.ui.activity.rankinglist.RankingListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: ranking, latest/recommended and all games, opened from the store's buttons, paging through their lists. */
@RunWith(RobolectricTestRunner::class)
class GameListPagesTest {
    /**
     * The cast is unchecked because the adapter's type argument is erased. The adapter's data, not
     * the laid-out rows, gives every loaded name.
     */
    @Suppress("UNCHECKED_CAST")
    private fun games(root: View) =
        (root.findViewById<RecyclerView>(R.id.rvGameHot).adapter as BaseQuickAdapter<GameListData, *>).data.map { it.gname }

    /** The user's finger pulls the list up past its end (load more). */
    private fun pullUp(d: AppDriver, root: View) {
        val layout = root.findViewById<View>(R.id.refreshLayout)
        // Scrolling to the last item first puts the list at its end, so the upward drag counts as
        // a load-more pull rather than a scroll.
        root.findViewById<RecyclerView>(R.id.rvGameHot).scrollToPosition(games(root).size - 1)
        d.run(0)
        val t = SystemClock.uptimeMillis()
        // DOWN at y 300 and MOVE to y 100 make a 200 pixel upward drag within 50 ms. UP ends the
        // gesture.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100f, 100f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100f, 100f, 0))
        // Runs 1000 ms of pending work, so the load-more answer has arrived before the names are
        // compared again.
        d.run(1000)
    }

    /**
     * Clicks the named button and returns the decor view of the screen it opened, after checking
     * the names before and after a pull.
     */
    private fun open(d: AppDriver, button: String, expected: List<String>): View {
        d.click(button)
        val root = d.current().window.decorView
        waitFor(button) { games(root).isNotEmpty() }
        assertEquals(expected, games(root))
        pullUp(d, root) // page 2 is empty: the list keeps its games
        assertEquals(expected, games(root))
        return root
    }

    @Test
    fun storeButtonsOpenTheListsThatPage() {
        TestSupport.signIn("13900000531")
        val d = TestSupport.home()
        d.click("btn_yutang")

        open(d, "iv_banner", listOf("星海战纪", "幻境物语", "疾风赛车", "极光射手"))
        assertEquals(RankingListActivity::class.java, d.current().javaClass)
        d.click("iv_back")
        open(d, "ll_zuixin", listOf("星海战纪", "疾风赛车", "萌宠大作战", "三国传说"))
        assertEquals("最新游戏", d.text("tv_navbar_title"))
        d.until { assertEquals(2, (d.find("banner") as Banner<*, *>).realCount) } // the newest games' banners
        (d.find("refreshLayout") as SmartRefreshLayout).autoRefresh() // turned while the page reloads: its answers come late
        // Lets the refresh start, so its request is still open when the activity is recreated.
        d.run(0)
        // recreate returns the new activity. Only RecommendListFragment instances are kept for the
        // check that follows.
        val turned = (d.recreate() as RecommendListActivity).supportFragmentManager.fragments.filterIsInstance<RecommendListFragment>()
        assertEquals(listOf(2), turned.map { it.type }) // one page, still the newest games
        d.click("iv_navbar_back")
        open(d, "ll_tuijian", listOf("星海战纪", "幻境物语", "王城守卫", "深渊猎人"))
        assertEquals("最热游戏", d.text("tv_navbar_title"))
        d.click("iv_navbar_back")

        d.click("ll_All")
        val tab = d.find("tab") as SlidingTabLayout
        assertEquals("热门手游", tab.getTitleView(0).text)
        // Ten tabs in all. Index 0 is 热门手游 and index 2 is the appointment list.
        assertEquals(10, tab.tabCount)
        (tab.getTitleView(2).parent as View).performClick() // 预约手游: the appointment list
        // requireView throws if the appointment fragment has no view yet.
        val page = (d.current() as AllGamesActivity).supportFragmentManager.fragments.filterIsInstance<AppointmentListFragment>()[0].requireView()
        waitFor("appointments") { games(page).isNotEmpty() }
        assertEquals(listOf("深渊猎人", "三国传说"), games(page))
        // A lambda, so each call finds the second row's button again after the list rebinds it.
        val button = { page.findViewById<RecyclerView>(R.id.rvGameHot).getChildAt(1).findViewById<TextView>(R.id.action_bt) }
        button().performClick()
        waitFor("appointed") { button().text == "已预约" }

        // turned: the pages are made again with their own lists
        val again = (d.recreate() as AllGamesActivity).supportFragmentManager.fragments
        // Sorted because the fragment manager's order need not follow tab order. Types 1, 2 and 4
        // belong to list fragments and 3 to the appointment fragment.
        assertEquals(listOf(1, 2, 4), again.filterIsInstance<RecommendListFragment>().map { it.type }.sorted())
        assertEquals(3, again.filterIsInstance<AppointmentListFragment>()[0].type)
    }
}

/*
 * Opens the store tab and waits until the banner, the recommended, newest and all lists, and the
 * category tabs have loaded. It then works the appointment tab. Appointing a game must flip its
 * button and show a toast. A new start must read the appointment back from the server, where a
 * second tap cancels it, and a third start confirms the cancel. A category tab must show its own
 * games, and recreating the home screen must give the list fragments back their types.
 */
package com.zaldelia.cntun.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.youth.banner.Banner
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.waitFor
import com.zaldelia.cntun.ui.activity.HomeActivity
import com.zaldelia.cntun.ui.adapter.GameHomeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job: the store (tab 1) — banner, three lists, category pages, appointment toggle kept by the server. */
@RunWith(RobolectricTestRunner::class)
class GameHomeFragmentTest {
    /**
     * Each call starts a new home screen and switches it to the store.
     */
    private fun store() = TestSupport.home().apply { click("btn_yutang") }

    /**
     * Reads names from laid-out rows only; rows without a grid_tv view are dropped by mapNotNull.
     */
    private fun names(parent: View, list: Int = R.id.rv_game): List<String> =
        parent.findViewById<RecyclerView>(list).children.mapNotNull { it.findViewById<TextView>(R.id.grid_tv)?.text?.toString() }.toList()

    /**
     * Gives the view of the page the ViewPager currently shows, read through its adapter so it
     * follows tab changes.
     */
    private fun page(d: AppDriver): View = (d.find("vp") as ViewPager).let { (it.adapter as GameHomeAdapter).getItem(it.currentItem).requireView() }

    private fun rows(d: AppDriver) = page(d).findViewById<RecyclerView>(R.id.rv_game).children.toList()

    private fun button(d: AppDriver, row: Int) = rows(d)[row].findViewById<TextView>(R.id.action_bt).text.toString()

    @Test
    fun bannerListsCategoriesAndAppointmentKeptByTheServer() {
        TestSupport.signIn("13900000521")
        val d = store()
        val tab = d.find("tab") as SlidingTabLayout
        // All conditions are retried together until every part has loaded, since each loads
        // separately.
        d.until {
            assertEquals(2, (d.find("banner") as Banner<*, *>).realCount)
            assertEquals("星海战纪", names(d.find("tuijian"), R.id.rvGameHot)[0])
            assertEquals("星海战纪", names(d.find("zuixin"), R.id.rvGameHot)[0])
            // Counts adapter items rather than rows, since the all list may lay out fewer rows
            // than it holds.
            assertEquals(8, (d.find("all").findViewById<RecyclerView>(R.id.rvGameHot)).adapter!!.itemCount)
            assertEquals(listOf("预约手游", "国服手游", "日服手游", "韩服手游", "海外手游"), (0 until tab.tabCount).map { tab.getTitleView(it).text.toString() })
        }
        waitFor("appointments") { rows(d).size == 2 }
        assertEquals(listOf("深渊猎人", "三国传说"), names(page(d)))
        assertEquals("预约", button(d, 0))
        // A tap on the row itself toggles the appointment.
        rows(d)[0].performClick()
        waitFor("appointed") { button(d, 0) == "已预约" }
        assertEquals("《深渊猎人》预约成功!", ShadowToast.getTextOfLatestToast())

        (tab.getTitleView(1).parent as View).performClick()
        waitFor("国服手游") { rows(d).size == 3 }
        assertEquals(listOf("星海战纪", "萌宠大作战", "三国传说"), names(page(d)))

        // a new start shows the appointment the server keeps; tapping again cancels it there
        val again = store()
        // The tab count is checked first because page() needs the ViewPager to have a page at its
        // current index.
        waitFor("appointments again") { (again.find("tab") as SlidingTabLayout).tabCount > 0 && rows(again).size == 2 }
        assertEquals("已预约", button(again, 0))
        rows(again)[0].performClick()
        waitFor("cancelled") { button(again, 0) == "预约" }
        val third = store()
        waitFor("appointments a third time") { (third.find("tab") as SlidingTabLayout).tabCount > 0 && rows(third).size == 2 }
        assertEquals("预约", button(third, 0))

        // turned: the store's rows are made again with their own types
        val home = (third.recreate() as HomeActivity).supportFragmentManager.fragments.filterIsInstance<GameHomeFragment>()[0]
        // take(3) keeps only the first three list fragments found, which must carry types 1, 2 and
        // 9.
        assertEquals(listOf(1, 2, 9), home.childFragmentManager.fragments.filterIsInstance<GameHomeListFragment>().map { it.type }.take(3))
    }
}

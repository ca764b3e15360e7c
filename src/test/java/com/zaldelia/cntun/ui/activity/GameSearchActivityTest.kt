/*
 * Checks game search from two entry points: the home title and the store's search bar. Each helper
 * waits for the hot list before the test goes on. Rows are read as the text of one TextView in
 * each attached RecyclerView child. The single test depends on order: the history written by the
 * first visit is checked on the second, then cleared.
 */
package com.zaldelia.cntun.ui.activity

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job: search games with history (GameSearchActivity, GameSearchFragment). */
@RunWith(RobolectricTestRunner::class)
class GameSearchActivityTest {
    /**
     * Only attached children are read, so a list taller than the screen yields just its visible
     * rows.
     */
    private fun texts(d: AppDriver, list: String, id: Int) = (d.find(list) as RecyclerView).children.map { it.findViewById<TextView>(id).text.toString() }.toList()

    private fun search(d: AppDriver, word: String) {
        d.type("etSearch", word)
        // The search runs on the enter step, not on typing.
        d.steps("enter:etSearch")
    }

    /**
     * isShown is true only when the view and all its ancestors are visible.
     */
    private fun shown(d: AppDriver, id: Int) = d.current().findViewById<View>(id).isShown

    private fun open(d: AppDriver, button: String) {
        d.click(button)
        // Waits for both the hot section and its bound rows, since the list fills after the screen
        // opens.
        waitFor("hot games") { shown(d, R.id.llGameHot) && texts(d, "rvGameHot", R.id.grid_tv).isNotEmpty() }
    }

    @Test
    fun namesShowTheirMatchesAndTheHistoryIsKept() {
        TestSupport.signIn("13900000541")
        val d = TestSupport.home()
        open(d, "tv_title")
        assertEquals(listOf("星海战纪", "幻境物语", "疾风赛车", "极光射手"), texts(d, "rvGameHot", R.id.grid_tv))

        search(d, "") // the app's own check: nothing searched, nothing kept
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast())
        assertFalse(shown(d, R.id.llHistory))

        search(d, "战")
        waitFor("matches") { shown(d, R.id.fl_search) }
        // Waits for exactly two rows before their order is compared.
        waitFor("rows") { texts(d, "rv_game", R.id.grid_tv).size == 2 }
        assertEquals(listOf("星海战纪", "萌宠大作战"), texts(d, "rv_game", R.id.grid_tv))
        search(d, "没有这个游戏")
        waitFor("no match") { shown(d, R.id.ll_null_search) }
        d.click("iv_search_del")
        (d.find("rvGameHot") as RecyclerView).getChildAt(1).performClick() // a hot game searches its name
        waitFor("hot game match") { shown(d, R.id.fl_search) && texts(d, "rv_game", R.id.grid_tv) == listOf("幻境物语") }
        d.click("tv_cancel")

        // the store's search bar: the history is still there, newest first; clearing it empties it
        d.click("btn_yutang")
        open(d, "ll_search")
        // Three entries, newest first; the empty search is not among them.
        assertEquals(listOf("幻境物语", "没有这个游戏", "战"), texts(d, "rvSearchHistory", R.id.tv_name))
        d.click("iv_history_del")
        d.click("tv_cancel")
        open(d, "ll_search")
        // With the history cleared, its section stays hidden.
        assertFalse(shown(d, R.id.llHistory))
    }
}

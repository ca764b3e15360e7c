/*
 * Drives the my-games tab with fake installed packages that the server matches to games. On a
 * first start, the region advice and the install-watching consent appear. A hidden game stays
 * hidden on the next start, and a package installed later arrives through the package-added
 * broadcast. A second test checks that ticking not-again keeps the region advice away on the next
 * start. A third checks that a game marked as being accelerated cannot be hidden.
 */
package com.zaldelia.cntun.ui.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.TestSupport.waitFor
import com.zaldelia.cntun.core.DataStore
import com.zaldelia.cntun.tools.CacheUtil
import com.zaldelia.cntun.modelite.GameSelectItemLite
import com.zaldelia.cntun.ui.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job: my games (tab 0) — installed games matched by the server, hiding one, watching installs, region advice. */
@RunWith(RobolectricTestRunner::class)
class GameAccelerateFragmentTest {
    /**
     * Starts a new HomeActivity on each call, so a second call behaves as a fresh app start that
     * reads whatever the stores kept.
     */
    private fun home() = AppDriver().apply { start(Intent(app, HomeActivity::class.java)) }

    /**
     * Only laid-out rows are returned, in display order.
     */
    private fun rows(d: AppDriver) = (d.find("rv_accelerate") as RecyclerView).children.toList()

    /** A first start: neither dialog answered yet (the stores outlive a test in this JVM). */
    private fun firstStart() {
        // Clears the region advice flag, stores a fixed past time in scoreBeforeTime and withdraws
        // the install-watching consent. Each test then begins from the same stored answers.
        DataStore.areaShowRecommend = false
        DataStore.scoreBeforeTime = "2020-07-22 12:00:00"
        CacheUtil.putObserverApp(false)
    }

    /**
     * The region advice is searched for in every window root, since it is not part of the
     * activity's own view.
     */
    private fun regionAdvice(d: AppDriver) = waitFor("region advice") { d.roots().any { it.findViewById<View>(R.id.textView5) != null } }

    private fun games(d: AppDriver) = rows(d).map { it.findViewById<TextView>(R.id.grid_tv).text.toString() }

    @Test
    fun installedGamesAreMatchedAHiddenOneStaysHiddenAndNewInstallsArrive() {
        // The server matches two of these packages to games, and the notes package must be left
        // out.
        listOf("com.starsea.war", "com.gale.racing.intl", "com.example.notes").forEach(AppDriver::install)
        TestSupport.signIn("13900000511")
        firstStart()
        val d = home()
        regionAdvice(d)
        // the region advice of ip/region-check (127.0.0.1 is a limited address in the data file)
        assertEquals("检测到您当前所在地区，推荐选择就近区服加速", d.text("textView5"))
        d.click("imageView")
        d.click("btn_confirm") // consent to watching installs (AppObserverDialog)
        // The list fills only after consent and the server's answer, so it is polled for two rows.
        waitFor("matched games") { games(d).size == 2 }
        assertEquals(listOf("星海战纪", "疾风赛车"), games(d))
        assertEquals("加速", rows(d)[1].findViewById<TextView>(R.id.action_bt).text)

        // Hiding asks for confirmation in a dialog that names the game, which is checked before
        // confirming.
        rows(d)[1].findViewById<View>(R.id.delete_bt).performClick()
        d.run(0)
        assertEquals("疾风赛车", d.text("game_name"))
        d.click("btn_confirm")
        assertEquals(listOf("星海战纪"), games(d))

        // a new start: still hidden, no consent asked again; a game installed now arrives
        val again = home()
        waitFor("list without the hidden game") { games(again) == listOf("星海战纪") }
        AppDriver.install("com.aurora.shooter")
        // The broadcast is sent by the test, with the package URI, so the app's install receiver
        // sees the new package.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.aurora.shooter")))
        waitFor("new game") { games(again).size == 2 }
        assertEquals(listOf("星海战纪", "极光射手"), games(again))
    }

    @Test
    fun regionAdviceTickedNotAgainIsNotShownAgain() {
        TestSupport.signIn("13900000512")
        firstStart()
        val d = home()
        regionAdvice(d)
        d.click("area_check_show")
        d.click("imageView")
        // Keeps the last recorded request, so the identity check below can tell when the new start
        // has asked again.
        val asked = LocalBackend.LAST["ip/region-check"]
        val again = home()
        waitFor("region check") { LocalBackend.LAST["ip/region-check"] !== asked }
        // Gives the advice 500 ms in which it could appear before checking that it did not.
        again.run(500)
        assertFalse(again.roots().any { it.findViewById<View>(R.id.textView5) != null })
    }

    @Test
    fun theGameBeingAcceleratedCannotBeHidden() {
        AppDriver.install("com.petbattle.cute")
        TestSupport.signIn("13900000513")
        val d = TestSupport.home()
        waitFor("matched game") { games(d).size == 1 }
        // Saves a selection for the matched game with the VPN state on, so the app treats that
        // game as being accelerated.
        GameSelectItemLite().apply {
            selectItemId = "1"; select_gname = "萌宠大作战"; selectGameId = "5"; game_icon_url = ""; areaName = "国服"
            mobile_game_id = "5"; vpnserviceState = true
        }.save()
        rows(d)[0].findViewById<View>(R.id.delete_bt).performClick()
        d.run(0)
        assertEquals("请先关闭加速后操作", ShadowToast.getTextOfLatestToast())
        // No confirmation dialog naming a game is open; only the toast answered the tap.
        assertFalse(d.roots().any { it.findViewById<View>(R.id.game_name) != null })
    }
}

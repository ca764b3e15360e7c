/*
 * Installs five packages whose labels are Chinese, Latin or digits, searches for a game that has
 * no match, and opens the feedback screen. The installed apps must be listed in pinyin order with
 * the digit label last. Picking one and committing must return to search with a thank-you toast.
 * The game backend must record a request for this user with the app's label and package.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.ListView
import android.widget.TextView
import backend.GameApi
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job: request a missing game — installed apps sorted by pinyin, the chosen one reported. */
@RunWith(RobolectricTestRunner::class)
class RecommendActivityTest {
    /**
     * Registers a package carrying only a non-localized label, which the package manager reports
     * as its label.
     */
    private fun install(pkg: String, label: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
    })

    @Test
    fun installedAppsSortedByPinyinAndTheChosenOneReported() {
        install("com.example.weather", "天气")
        install("com.example.zoom", "Zoom")
        install("com.example.num", "123")
        install("com.example.bike", "单车")
        install("com.example.album", "Album")
        val user = TestSupport.signIn("13900000551")
        val d = AppDriver()
        d.start(Intent(app, GameSearchActivity::class.java))
        d.steps("type:etSearch=单车;enter:etSearch")
        // The feedback button is shown only once the search has found nothing.
        waitFor("no match") { d.current().findViewById<TextView>(R.id.btn_feedback).isShown }
        d.click("btn_feedback")
        val list = d.find("lv_app") as ListView
        // this app itself (游戏加速器) is installed too
        d.until { assertEquals(listOf("Album", "单车", "天气", "游戏加速器", "Zoom", "123"),
            (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.tv_name).text.toString() }) }
        // Position 1 of the sorted list is 单车, installed as com.example.bike, which is what the
        // backend must record.
        list.performItemClick(null, 1, 1)
        d.click("bt_commit")
        waitFor("report") { d.current() is GameSearchActivity }
        assertEquals("感谢提交，请耐心等待审核通过", ShadowToast.getTextOfLatestToast())
        // any tolerates requests left by other tests in the same JVM. The user id ties the match
        // to this test's sign-in.
        assertTrue(GameApi.REQUESTED.any { it["user_id"] == user.user_id && it["game_name"] == "单车" && it["package_name"] == "com.example.bike" })
    }
}

package com.belvitec.sharedcommon.log

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.waitFor
import com.zaldelia.cntun.ui.activity.AboutUsActivity
import com.zaldelia.cntun.ui.activity.AppInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: the hidden taps on "about us" open the acceleration logs, the log screen and the app info. */
@RunWith(RobolectricTestRunner::class)
class AccelerateLogListActivityTest {
    @Test
    fun hiddenTapsOpenTheLogsAndTheAppInfo() {
        // what the VPN service records when it builds a tunnel
        val config = "{\"proxyAddr\": \"127.0.0.1:20101\"}"
        AccelerateLogUtil.logAccelerateConfig(config, "星海战纪", "国服")
        waitFor("log file") { AccelerateLogUtil.accelerateLogDir.list()!!.isNotEmpty() }

        val d = AppDriver()
        d.start(Intent(TestSupport.app, AboutUsActivity::class.java))
        // three taps and a long press on the logo: app info
        repeat(3) { d.click("iv_logo") }
        d.find("iv_logo").performLongClick()
        d.run(0)
        assertTrue(d.current() is AppInfoActivity)
        assertEquals("3.34.323", d.text("tv_version_name"))
        d.back()

        // five taps on the logo: the acceleration logs, newest first; a row opens its text
        repeat(5) { d.click("iv_logo") }
        assertTrue(d.current() is AccelerateLogListActivity)
        val row = (d.find("recycler_view") as RecyclerView).getChildAt(0)
        assertEquals("星海战纪", row.findViewById<android.widget.TextView>(com.belvitec.sharedcommon.R.id.game).text)
        assertEquals("国服", row.findViewById<android.widget.TextView>(com.belvitec.sharedcommon.R.id.area).text)
        row.performClick()
        d.run(500)
        assertTrue(d.current() is AccelerateLogDetailActivity)
        assertEquals(config, d.text("detail"))
        d.back()
        d.back()

        // five taps on the version label: the tunnel's log screen
        repeat(5) { d.click("tv_now_version_start") }
        assertTrue(d.current() is LogMoreActivity)
        assertEquals(View.VISIBLE, d.find("detail").visibility)

        // saved from there: listed under the game being accelerated, marked as the SDK's log
        SPUtils.getInstance().put("game_individual", "com.starsea.war")
        SPUtils.getInstance().put("area_individual", "国服")
        val logs = AccelerateLogUtil.accelerateLogDir.list()!!.size
        shadowOf(d.current()).clickMenuItem(com.belvitec.sharedcommon.R.id.item_save)
        waitFor("saved log") { AccelerateLogUtil.accelerateLogDir.list()!!.size == logs + 1 }
        d.back()
        Thread.sleep(1000) // a new series of taps on the logo
        repeat(5) { d.click("iv_logo") }
        val saved = (d.find("recycler_view") as RecyclerView).getChildAt(0)
        assertEquals("com.starsea.war-SDK", saved.findViewById<android.widget.TextView>(com.belvitec.sharedcommon.R.id.game).text)
        assertEquals("国服", saved.findViewById<android.widget.TextView>(com.belvitec.sharedcommon.R.id.area).text)
    }
}

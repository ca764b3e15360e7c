/*
 * Exercises the network test screens under Robolectric. The latency chart must fill both of its
 * data sets. The dual channel screen must register its connectivity callbacks on a tap and release
 * them on destroy. The settings link must open the double channel help page served by the local
 * backend.
 */
package com.zaldelia.cntun.ui.activity

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.webkit.WebView
import backend.LocalBackend
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.TestSupport.waitFor
import java.net.URL
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: the network test screens (latency chart, dual channel, its help page). */
@RunWith(RobolectricTestRunner::class)
class NetworkTestScreensTest {
    @Test
    fun latencyChartPlotsBothProbes() {
        // on a device whose numbers have a decimal comma
        val locale = Locale.getDefault()
        // The German default formats decimals with a comma, so any parsing of latency text that
        // follows the default locale meets that format here. The finally block restores the
        // previous default, so later tests in the same JVM are unaffected.
        Locale.setDefault(Locale.GERMANY)
        try {
            val chart = TestSupport.launch(TestZheXianActivity::class.java).findViewById<LineChart>(R.id.linechart)
            val data = chart.data as LineData
            // The && short-circuits, so data set 1 is read only after data set 0 exists and holds
            // two points. The check passes once both probes have plotted at least two entries
            // each.
            waitFor("points") { (data.getDataSetByIndex(0)?.entryCount ?: 0) >= 2 && data.getDataSetByIndex(1)!!.entryCount >= 2 }
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun dualChannelWatchesWifiAndCellular() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE)
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // With strict unregistration the shadow throws on unregistering a callback that was never
        // registered. That lets the first activity's destroy, with no tap, prove it releases
        // nothing it did not register.
        cm.setStrictUnregistration(true)
        // leaving without tapping unregisters nothing
        Robolectric.buildActivity(DualChannelAcceleratorKotlinActivity::class.java).setup().destroy()
        val c = Robolectric.buildActivity(DualChannelAcceleratorKotlinActivity::class.java).setup()
        c.get().findViewById<android.view.View>(R.id.button_channel).performClick()
        // The tap registers two callbacks. Destroy must remove both, leaving the shadow's list
        // empty.
        assertEquals(2, cm.networkCallbacks.size)
        c.destroy()
        assertTrue(cm.networkCallbacks.isEmpty())
    }

    @Test
    fun doubleChannelHelpOpensFromTheSettings() {
        TestSupport.signIn("13900006021")
        val d = AppDriver()
        d.start(Intent(app, MoreSettingActivity::class.java))
        d.click("tv_start_double_channel_hint")
        assertTrue(d.current() is DoubleChannelWebActivity)
        val url = shadowOf(d.current().findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        // The help page must come from the static folder of the backend the app talks to. The next
        // line fetches it over HTTP and checks it contains the double channel text.
        assertEquals(LocalBackend.start() + "static/double_channel.html", url)
        assertTrue(URL(url).readText().contains("双通道"))
    }
}

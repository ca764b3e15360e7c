/*
 * Drives the acceleration screen end to end with Robolectric. The steps go through AppDriver and
 * the Accelerate helpers against the in-process backend objects (LocalBackend, ConnectApi,
 * ProfileApi). After each step the tests check the UI text, what ShadowVpnBuilder recorded, the
 * posted notifications, the newest speed log file and the connection the server holds for the
 * user. RxJava's computation scheduler is swapped for a TestScheduler before each test and
 * restored after it. Heartbeat intervals therefore fire only when a test moves that clock. Each
 * test signs in its own phone number, so the per-user connection and score records on the server
 * start empty.
 */
package com.zaldelia.cntun.ui.mvvm.panda

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import backend.ConnectApi
import backend.LocalBackend
import backend.ProfileApi
import com.alibaba.fastjson.JSONObject
import com.belvitec.sharedcommon.log.AccelerateLogUtil
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.bg.ShadowVpnBuilder
import com.zaldelia.cntun.ui.activity.MoreSettingActivity
import com.willy.ratingbar.ScaleRatingBar
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job: accelerate a game from its item (area, VPN consent, tunnel, heartbeat, timer, open the game, rate, stop). */
@RunWith(RobolectricTestRunner::class)
class Panda2ActivityTest {
    /** the clock of RxJava's intervals (heartbeat every 3 s), moved by hand */
    private val clock = TestScheduler()

    /**
     * Every later request for the computation scheduler gets the same TestScheduler. Intervals the
     * activity creates after this only tick on clock.advanceTimeBy, so this must run before the
     * screen is opened.
     */
    @Before
    fun virtualClock() = RxJavaPlugins.setComputationSchedulerHandler { clock }

    /**
     * Clears the handler so tests run afterwards in the same JVM get real schedulers again.
     */
    @After
    fun realClock() = RxJavaPlugins.reset()

    /**
     * These are the notifications Robolectric's NotificationManager shadow still holds; a
     * cancelled one is no longer listed, which the end of the first test relies on.
     */
    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun acceleratesAGameThenOpensItStopsAndRates() {
        val d = AppDriver()
        // The user is certified, so the server's accelerator-global route does not refuse with the
        // real-name error; both packages of the game are installed.
        val user = Accelerate.home(d, "13900006001", true, "com.starsea.war", "com.starsea.war.global")
        // "open the game after accelerating" is switched on in the settings
        d.start(Intent(app, MoreSettingActivity::class.java))
        // This toggles the setting on; going back returns to the home screen with the setting
        // stored.
        d.click("ongame_action")
        d.back()
        // Waiting for btn_confirm means the server answered and the VPN explanation dialog is up.
        Accelerate.tap(d, "星海战纪", "btn_confirm")
        val panda = d.current() as Panda2Activity
        assertEquals("星海战纪 - 国服", d.text("tv_nav_bar_title"))
        // the app explains the VPN, then asks the system; the user agrees to both
        assertEquals("VPN 权限申请", d.text("tv_title"))
        d.click("btn_confirm")
        // until retries the whole block, so all of these must hold at once. The tunnel routes
        // everything and includes the game's package, the notification is titled like the screen,
        // and the newest speed log names the game and area.
        d.until {
            assertEquals("停止加速", d.text("first_connect_btn"))
            assertTrue(ShadowVpnBuilder.last!!.settings.containsAll(listOf("route 0.0.0.0/0", "app com.starsea.war")))
            assertEquals("星海战纪 - 国服", notifications().single().extras.getString(Notification.EXTRA_TITLE))
            // The newest log is picked by comparing the text after the last underscore as a
            // string, which orders correctly only while those suffixes have equal length.
            val log = AccelerateLogUtil.accelerateLogDir.listFiles()!!.maxBy { it.name.substringAfterLast('_') }
            assertTrue(log.name.startsWith("星海战纪_国服_"))
            assertTrue(log.readText().contains("127.0.0.1:20101"))
        }
        // singleOrNull gives null if the user has more than one device connection, so the !! also
        // asserts that only this device is connected.
        val conn = Accelerate.connection(user)!!
        // The connection's game_id holds the area id (101 is the first area, 国服), which is what
        // ConnectApi looks areas up by.
        assertEquals("101", conn["game_id"])
        assertEquals("127.0.0.1", conn["connect_ip"])
        assertTrue(d.text("com_voice_time").startsWith("00:0"))

        // 40 pings, 3 s apart, go to the server in one heartbeat, and the next 40 in the next one;
        // on a device whose numbers have a decimal comma too
        val locale = Locale.getDefault()
        // Under a German default locale, String.format writes decimals with a comma. The ping list
        // must still split into exactly 40 "|"-separated entries.
        Locale.setDefault(Locale.GERMANY)
        try {
            // 120 s at one ping per 3 s is 40 pings, which makes up the first heartbeat, entry 0
            // on the server.
            clock.advanceTimeBy(120, TimeUnit.SECONDS)
            d.until { assertEquals(40, conn.getJSONArray("heartbeats").getString(0).split("|").size) }
            // Another 120 s completes the second batch of 40, stored as entry 1.
            clock.advanceTimeBy(120, TimeUnit.SECONDS)
            d.until { assertEquals(40, conn.getJSONArray("heartbeats").getString(1).split("|").size) }
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion above
            // fails.
            Locale.setDefault(locale)
        }

        // 3 s after connecting a 3 s countdown, then both installed packages of the game to choose from
        d.until { assertEquals(2, (d.find("rv_area") as RecyclerView).childCount) }
        (d.find("rv_area") as RecyclerView).getChildAt(1).performClick()
        // peek does not consume the started intent. startsWith accepts either installed package;
        // the second row was chosen.
        assertTrue(shadowOf(app).peekNextStartedActivity().component!!.packageName.startsWith("com.starsea.war"))

        d.click("first_connect_btn")
        d.click("btnConfirm")
        d.until {
            // The stop route removes this device's connection and answers show_score true, which
            // is what brings up the rating bar.
            assertNull(Accelerate.connection(user))
            d.find("rating_bar")
        }
        (d.find("rating_bar") as ScaleRatingBar).rating = 5f
        d.run(0)
        (d.find("rv_evaluate") as RecyclerView).getChildAt(0).findViewById<CheckBox>(R.id.tv_name).performClick()
        d.click("btnCommit")
        d.until {
            // The score route stores the level as the string sent, so 5 stars arrives as "5".
            assertEquals("5", user.getJSONArray("scores")!!.getJSONObject(0)["level"])
            assertTrue(panda.isFinishing)
        }
        assertTrue(notifications().isEmpty())
        // The VPN's last recorded setting being "closed" shows the tunnel was shut down after
        // stopping.
        assertEquals("closed", ShadowVpnBuilder.last!!.settings.last())
    }

    @Test
    fun anotherAreaReconnectsVipAreasAreMarkedAndASecondGameIsRefused() {
        val d = AppDriver()
        // a paid exclusive-IP order for area 102 marks that area VIP-only in the area list
        val user = Accelerate.home(d, "13900006002", true, "com.starsea.war", "com.starsea.war.global", "com.dreamland.story") {
            // The order is paid (status 1), paid now and runs 30 days, so the exclusive list
            // reports area 102 as not expired.
            ProfileApi.ORDERS += JSONObject(mapOf("user_id" to it["user_id"], "status" to 1, "game_name" to "星海战纪", "game_icon" to "",
                "app_id" to 1, "area_id" to 102, "area_name" to "国际服", "pay_time" to ProfileApi.now(), "duration" to 30))
        }
        Accelerate.tap(d, "星海战纪", "btn_confirm")
        d.click("btn_confirm")
        d.until { assertEquals("101", Accelerate.connection(user)!!["game_id"]) }
        d.click("tv_area")
        val areas = d.find("revlyvw_area_list") as RecyclerView
        val rows = areas.children.toList()
        assertEquals(listOf("国服", "国际服", "日服"), rows.map { it.findViewById<TextView>(R.id.tv_name).text })
        // The marks are read while the area list is still shown and asserted only at the end,
        // after the reconnect.
        val vipMarks = rows.map { it.findViewById<View>(R.id.tv_area_exclusive).isShown }
        // Choosing the second area (国际服) asks for confirmation again before reconnecting.
        rows[1].findViewById<CheckBox>(R.id.tv_name).performClick()
        d.until { d.find("btn_confirm") }
        d.click("btn_confirm")
        // The reconnect overwrites the entry under the same device mask, so there is still a
        // single connection, now for area 102.
        d.until { assertEquals("102", Accelerate.connection(user)!!["game_id"]) }
        assertEquals("星海战纪 - 国际服", d.text("tv_nav_bar_title"))

        d.back()
        val home = d.current()
        Accelerate.row(d, "幻境物语").findViewById<View>(R.id.action_bt).performClick()
        // While a game is accelerating, starting another is refused with a snackbar on the home
        // screen, and no screen is opened.
        d.until { assertEquals("请关闭正在加速的游戏后再加速！", home.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text) }
        assertEquals(home, d.current())
        // Only 国际服 carries the exclusive mark, matching the single paid order.
        assertEquals(listOf(false, true, false), vipMarks)
    }

    @Test
    fun atTheDeviceLimitAnSmsCodeTakesTheOtherDeviceOffline() {
        val d = AppDriver()
        val user = Accelerate.home(d, "13900006003", true, "com.kingcity.guard")
        // Another device's connection is planted under this user. accelerator-global counts masks
        // other than this device's against device_limit and refuses with code 3, which opens the
        // offline screen.
        val devices = ConcurrentHashMap(mapOf("other-device" to JSONObject()))
        ConnectApi.CONNECTIONS[user.getString("user_id")] = devices
        Accelerate.tap(d, "王城守卫", "tv_username")
        // The phone is shown with its first three and last four digits kept.
        assertEquals("1390***6003", d.text("tv_username"))
        val label = d.text("tv_register_code")
        d.click("tv_register_code")
        d.until { assertNotEquals(label, d.text("tv_register_code")) } // the code is sent: the countdown runs
        // Codes sent by the backend are six digits from 100000 up, so "000000" is never accepted.
        d.type("et_register_code", "000000")
        d.click("btn_confirm")
        d.until { assertEquals("验证码错误", ShadowToast.getTextOfLatestToast()) }
        // A wrong code leaves the other device connected.
        assertEquals(setOf("other-device"), devices.keys)
        // The code sendCode stored for this phone is read back instead of arriving by SMS.
        d.type("et_register_code", LocalBackend.SMS["13900006003"]!!)
        d.click("btn_confirm")
        d.until { assertEquals("VPN 权限申请", d.text("tv_title")) }
        // The offline route drops every mask but this device's; this device had not connected yet,
        // so nothing remains.
        assertTrue(devices.isEmpty())
    }
}

package com.zaldelia.cntun.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import backend.ProfileApi
import com.alipay.sdk.app.PayTask
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.TestSupport.waitFor
import com.zaldelia.cntun.ui.mvvm.VipPurchaseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: buy an exclusive IP; the payment stand-in answers unpaid, so no VIP is granted. */
@RunWith(RobolectricTestRunner::class)
class IpVipActivityTest {
    val events = mutableListOf<VipPurchaseEvent>()

    @Subscribe
    fun onEvent(e: VipPurchaseEvent) {
        events.add(e)
    }

    private fun row(d: AppDriver, list: String, i: Int) = (d.find(list) as RecyclerView).let {
        it.scrollToPosition(i)
        d.run(0)
        it.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** From the profile tab: product 2, game 1's second area; returns the order the server made. */
    private fun buy(d: AppDriver, phone: String): Map<String, Any> {
        TestSupport.signIn(phone)
        LocalBackend.USERS[phone]!!.put("expire_time", "2030-01-01 00:00:00") // the VIP time the server keeps
        EventBus.getDefault().register(this)
        d.start(Intent(app, HomeActivity::class.java))
        d.click("btn_person")
        d.click("profile_oneip_renew")
        d.run(1000)
        assertEquals("139****" + phone.takeLast(4), d.text("ip_top_username"))
        assertEquals("有效期: 2030-01-01 00:00:00", d.text("ip_top_vip_time"))
        assertEquals(3, (d.find("ip_card_list") as RecyclerView).adapter!!.itemCount)
        assertEquals("支付30.0元", d.text("ip_buy_btn"))
        row(d, "ip_card_list", 1).performClick()
        assertEquals("支付78.0元", d.text("ip_buy_btn"))

        val before = ProfileApi.ORDERS.size
        d.click("ip_buy_btn") // nothing chosen: the app's own check, no tip and no order
        assertTrue(runCatching { d.find("vip_bug") }.isFailure)
        d.click("ip_game_select")
        row(d, "game_select_list", 0).findViewById<android.view.View>(R.id.item_game_select_select).performClick()
        d.run(0)
        assertEquals("星海战纪", d.find("ip_game_select").findViewById<android.widget.TextView>(R.id.item_ip_title).text)
        d.click("ip_area_select")
        row(d, "game_select_list", 1).findViewById<android.view.View>(R.id.item_game_select_select).performClick()
        d.run(0)
        assertEquals("国际服", d.find("ip_area_select").findViewById<android.widget.TextView>(R.id.item_ip_title).text)
        d.click("ip_buy_btn")
        d.click("vip_bug")
        waitFor("order") { ProfileApi.ORDERS.size > before }
        d.run(500)
        return ProfileApi.ORDERS.last { it.getString("user_id") == LocalBackend.USERS[phone]!!.getString("user_id") }
    }

    @Test
    fun buyingCreatesAnUnpaidOrderAndGrantsNoVip() {
        val order = buy(AppDriver(), "13900007003")
        assertEquals(listOf("独享IP 季卡", 1, 102, 0, "70"), listOf("subject", "app_id", "area_id", "status", "pay_type").map { order[it] })
        assertTrue(events.isEmpty())
        assertEquals(1, LocalBackend.USERS["13900007003"]!!.getIntValue("is_expired"))
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun aPaidPaymentPostsTheEventAndHomeRefreshesItsExclusiveIps() {
        // only here: the Alipay stand-in answers paid, to show what follows a paid purchase
        val status = PayTask::class.java.getDeclaredField("resultStatus").apply { isAccessible = true }
        status.set(null, "9000")
        try {
            val d = AppDriver()
            val before = app.orderIpList
            buy(d, "13900007004")
            waitFor("event") { events.isNotEmpty() }
            assertEquals(VipPurchaseEvent(true, 1), events[0])
            waitFor("home refresh") { app.orderIpList !== before }
        } finally {
            status.set(null, "6001")
            EventBus.getDefault().unregister(this)
        }
    }
}

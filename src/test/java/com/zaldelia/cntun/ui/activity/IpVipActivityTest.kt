/*
 * Walks the exclusive IP purchase from the profile. The screen shows the user's VIP time and three
 * cards, and picking a card changes the price. A game and an area are then chosen and an order is
 * placed. The class registers itself on EventBus, so onEvent collects every VipPurchaseEvent into
 * events. With the default payment answer no event arrives and the user stays expired. Reflection
 * then sets PayTask's static resultStatus to "9000", and finally puts back "6001" so later tests
 * see the default answer again.
 */
package com.zaldelia.cntun.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import backend.ProfileApi
import com.alipay.sdk.app.PayTask
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.ui.mvvm.VipPurchaseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: buy an exclusive IP; the payment stand-in answers unpaid, so no VIP is granted. */
@RunWith(RobolectricTestRunner::class)
class IpVipActivityTest {
    /**
     * Filled by onEvent; an empty list means no purchase event was posted.
     */
    val events = mutableListOf<VipPurchaseEvent>()

    @Subscribe
    fun onEvent(e: VipPurchaseEvent) {
        events.add(e)
    }

    /**
     * Scrolls first and runs the loop so the holder at i is bound; !! fails if it still is not.
     */
    private fun row(d: AppDriver, list: String, i: Int) = (d.find(list) as RecyclerView).let {
        it.scrollToPosition(i)
        d.run(0)
        it.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun buyingCreatesAnUnpaidOrderAndGrantsNoVip() {
        val phone = "13900007003"
        TestSupport.signIn(phone)
        val user = LocalBackend.USERS[phone]!!
        user.put("expire_time", "2030-01-01 00:00:00") // the VIP time the server keeps
        val d = TestSupport.home()
        EventBus.getDefault().register(this)
        d.click("btn_person")
        d.click("profile_oneip_renew")
        d.until {
            assertEquals("139****7003", d.text("ip_top_username"))
            assertEquals("有效期: 2030-01-01 00:00:00", d.text("ip_top_vip_time"))
            assertEquals(3, (d.find("ip_card_list") as RecyclerView).adapter!!.itemCount)
        }
        // The price shown before any card is picked.
        assertEquals("支付30.0元", d.text("ip_buy_btn"))
        row(d, "ip_card_list", 1).performClick()
        assertEquals("支付78.0元", d.text("ip_buy_btn"))

        d.click("ip_buy_btn") // nothing chosen: the app's own check, no tip and no order
        // find throws when vip_bug is absent, so the failure shows no tip was opened.
        assertTrue(runCatching { d.find("vip_bug") }.isFailure)
        // Opens a selector, ticks row i, and checks that the button's title shows the choice.
        fun choose(button: String, i: Int, name: String) {
            d.click(button)
            d.until { row(d, "game_select_list", i).findViewById<View>(R.id.item_game_select_select).performClick() }
            d.run(0)
            assertEquals(name, d.find(button).findViewById<TextView>(R.id.item_ip_title).text)
        }
        choose("ip_game_select", 0, "星海战纪")
        choose("ip_area_select", 1, "国际服")
        d.click("ip_buy_btn")
        d.click("vip_bug")
        // A lambda, so each call filters the orders as they are at that moment.
        val mine = { ProfileApi.ORDERS.filter { it.getString("user_id") == user.getString("user_id") } }
        d.until { assertEquals(1, mine().size) }
        // Gives the page time to finish before the order fields are read.
        d.run(500)
        // Fields are read in the order subject, app_id, area_id, status, pay_type.
        assertEquals(listOf("独享IP 季卡", 1, 102, 0, "70"), listOf("subject", "app_id", "area_id", "status", "pay_type").map { mine()[0][it] })
        assertTrue(events.isEmpty())
        // The server still marks the user expired.
        assertEquals(1, user.getIntValue("is_expired"))

        // only here: the Alipay stand-in answers paid, to show what follows a paid purchase
        val status = PayTask::class.java.getDeclaredField("resultStatus").apply { isAccessible = true }
        status.set(null, "9000")
        try {
            // Kept to compare identity: assertNotSame passes once the app replaces the list
            // object.
            val before = app.orderIpList
            d.click("ip_buy_btn")
            d.click("vip_bug")
            d.until { assertEquals(listOf(VipPurchaseEvent(true, 1)), events) }
            d.until { assertNotSame(before, app.orderIpList) } // the home screen refreshes its exclusive IPs
        } finally {
            // Runs even when a check above fails.
            status.set(null, "6001")
        }
    }
}

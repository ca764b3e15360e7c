/*
 * Creates two exclusive-IP orders through the app's own API client, then marks the later one paid
 * directly in the backend's order store. It then opens the order list from the profile. The rows
 * must be listed newest first with title, description and status, and only the unpaid one may show
 * a pay button. Copy must put the bare order number on the clipboard, and pay must lead to the IP
 * VIP shop.
 */
package com.zaldelia.cntun.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.ProfileApi
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.common.retrofit.RetrofitHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: my orders, with their state. */
@RunWith(RobolectricTestRunner::class)
class OrderActivityTest {
    @Test
    fun ordersShowTheirStateAndAnUnpaidOneLeadsBackToTheShop() {
        val user = TestSupport.signIn("13900007005")
        val api = RetrofitHelper.getV4Service()
        // blockingFirst waits for each answer, so both orders exist in the backend before the list
        // loads.
        api.payExclutive("1", "4", "401", "80").blockingFirst()
        api.payExclutive("3", "7", "702", "70").blockingFirst()
        // the second one paid, as the server would mark it after Alipay's notice
        ProfileApi.ORDERS.last { it.getString("user_id") == user.user_id }.put("status", 1)
        val d = TestSupport.home()
        d.click("btn_person")
        d.click("profile_order_item")
        val list = d.find("recycler_view") as RecyclerView
        // until retries the assertion because the list loads asynchronously.
        d.until { assertEquals(2, list.childCount) }
        fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<android.widget.TextView>(id).text.toString()
        fun payShown(row: Int) = list.getChildAt(row).findViewById<View>(R.id.order_item_pay).visibility == View.VISIBLE
        // newest first
        assertEquals(listOf("独享IP 年卡", "极光射手|港澳台服", "成功"), listOf(text(0, R.id.order_item_title), text(0, R.id.order_item_des), text(0, R.id.order_item_status)))
        assertEquals(false, payShown(0))
        assertEquals(listOf("独享IP 月卡", "王城守卫|韩服", "失败"), listOf(text(1, R.id.order_item_title), text(1, R.id.order_item_des), text(1, R.id.order_item_status)))
        assertEquals(true, payShown(1))

        list.getChildAt(1).findViewById<View>(R.id.order_item_copy).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        // The row shows the number after a label prefix, while the clipboard holds only the
        // number.
        assertEquals(text(1, R.id.order_item_number), "订单编号: $clip")
        list.getChildAt(1).findViewById<View>(R.id.order_item_pay).performClick()
        // run(0) lets posted work run, so the activity the pay tap started becomes current.
        d.run(0)
        assertEquals(IpVipActivity::class.java, d.current().javaClass)
    }
}

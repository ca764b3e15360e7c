package com.zaldelia.cntun.ui.activity

import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: messages; the server keeps the read mark; a link opens WebActivity. */
@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
    @Test
    fun aMessageWithALinkOpensItsPageAndIsMarkedRead() {
        TestSupport.signIn("13900007006")
        val d = TestSupport.home()
        d.click("btn_person")
        d.until { assertEquals("2", d.text("down_msg")) }
        d.click("notice_image")
        val list = d.find("rv_message_list") as RecyclerView
        d.until { assertEquals(2, list.childCount) }
        assertEquals("服务器维护通知", (list.getChildAt(1).findViewById<android.widget.TextView>(com.zaldelia.cntun.R.id.tv_title)).text)

        // no link: nothing opens, nothing is marked
        list.getChildAt(1).performClick()
        TestSupport.idle()
        assertNull(shadowOf(app).peekNextStartedActivity())
        list.getChildAt(0).performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(LocalBackend.start() + "v4/helper/1?from=message", web.getStringExtra("url"))

        // the mark is kept by the server: the unread count on the profile drops to one
        val user = LocalBackend.USERS["13900007006"]!!
        waitFor("read mark") { backend.ProfileApi.READ[user.getString("user_id")] == setOf("1") }
        d.back()
        TestSupport.home(d).click("btn_person")
        d.until { assertEquals("1", d.text("down_msg")) }
    }
}

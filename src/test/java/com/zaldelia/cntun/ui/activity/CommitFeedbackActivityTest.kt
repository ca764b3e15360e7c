/*
 * Follows a feedback from the profile tab through submission to its detail page. The form first
 * refuses a submit without text, then gets a type, a contact, a picture from pickPicture and a
 * description; the test reads the submission back from ProfileApi.FEEDBACK filtered by this user's
 * id. The help list's footer holds both the form entry and the my-feedback entry. The detail page
 * must show the submission as its first reply and show it again after recreation.
 */
package com.zaldelia.cntun.ui.activity

import android.Manifest
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.chad.library.adapter.base.BaseQuickAdapter
import backend.ProfileApi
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

/** Job: feedback with type, text, contact and an image; then my feedback and its replies. */
@RunWith(RobolectricTestRunner::class)
class CommitFeedbackActivityTest {
    @Test
    fun feedbackIsSentWithItsImageAndListedWithItsReplies() {
        val phone = "13900007008"
        TestSupport.signIn(phone)
        val d = TestSupport.home()
        d.click("btn_person")
        d.click("profile_problem_item")
        // The footer sits after the last item, so the list is scrolled there and laid out before
        // its children are read; i picks the footer's i-th entry.
        fun footer(i: Int) = (d.find("rv_help_support") as RecyclerView).let {
            it.scrollToPosition(it.adapter!!.itemCount - 1)
            d.run(0)
            ((it.adapter as BaseQuickAdapter<*, *>).footerLayout!!.getChildAt(0) as ViewGroup).getChildAt(i)
        }
        d.until { footer(0).performClick() } // 意见反馈
        d.run(0)
        val form = d.current()
        val types = d.find("rv_type") as RecyclerView
        // The types come from the server; the second row is the one picked, and it reaches the
        // server as type 2.
        d.until { assertEquals("支付问题", types.getChildAt(1).findViewById<TextView>(R.id.tv_name).text) }
        types.getChildAt(1).findViewById<TextView>(R.id.tv_name).performClick()
        d.type("et_phone", "player@example.com")

        d.click("btn_commit") // no text: the app's own check
        assertEquals("请填写您的意见!", ShadowToast.getTextOfLatestToast())
        // Rows the server stored under this user's id; still empty after the refused submit.
        val mine = { ProfileApi.FEEDBACK.filter { it.getString("user_id") == LocalBackend.USERS[phone]!!.getString("user_id") } }
        assertTrue(mine().isEmpty())

        // an image from the device's pictures, picked through the system's picker (reading allowed before)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        d.click("iv_add")
        TestSupport.pickPicture(form)
        // The picked picture must show as one item before sending.
        waitFor("image added") { (d.find("rv_images") as RecyclerView).adapter!!.itemCount == 1 }

        d.type("et_describe", "支付后没有开通")
        d.click("btn_commit")
        waitFor("sent") { mine().isNotEmpty() }
        val sent = mine()[0]
        // Type, text and contact arrive on the server as entered.
        assertEquals(listOf("2", "支付后没有开通", "player@example.com"), listOf(sent["type"], sent["issues"], sent["contact"]))
        val image = sent.getJSONArray("content").getJSONObject(0).getJSONArray("img").getJSONObject(0).getString("img_url")
        // The image URL must name a file the server actually received.
        assertTrue(ProfileApi.FILES.containsKey(image.substringAfterLast("/")))
        // The form closes after a successful send.
        d.until { assertTrue(form.isFinishing) }

        // my feedback: in "处理中", with the submission as its first entry
        footer(1).performClick() // 我的反馈
        val row = { (d.find("rv_help_support") as RecyclerView).getChildAt(0) }
        d.until { assertEquals("支付问题", row().findViewById<TextView>(R.id.tv_title).text) }
        row().performClick()
        d.until {
            assertEquals("问题类型：支付问题", d.text("tv_title"))
            assertEquals("问题内容：支付后没有开通", d.text("tv_content"))
            val reply = (d.find("rv_replied") as RecyclerView).getChildAt(0)
            assertEquals("资料提交:支付后没有开通", reply.findViewById<TextView>(R.id.tv_replied).text)
            assertEquals(1, reply.findViewById<RecyclerView>(R.id.rv_replied_image).adapter!!.itemCount)
        }
        // Recreating the detail page must bring back the same content.
        d.recreate() // turned: the same feedback is shown again
        assertEquals("问题内容：支付后没有开通", d.text("tv_content"))
    }
}

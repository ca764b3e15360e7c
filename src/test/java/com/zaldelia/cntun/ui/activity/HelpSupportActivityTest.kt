package com.zaldelia.cntun.ui.activity

import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: help — the FAQ list and an answer page. */
@RunWith(RobolectricTestRunner::class)
class HelpSupportActivityTest {
    @Test
    fun theFaqListOpensItsAnswerPage() {
        TestSupport.signIn("13900007007")
        val d = TestSupport.home()
        d.click("btn_person")
        d.click("profile_problem_item")
        val list = d.find("rv_help_support") as RecyclerView
        d.until { assertEquals(5, list.childCount) } // header, three questions, footer
        val second = list.getChildAt(2)
        assertEquals("独享IP购买后多久开通？", second.findViewById<TextView>(R.id.tv_title).text)
        second.performClick()
        d.run(0)
        val page = shadowOf(d.find("web_view") as WebView).lastLoadedUrl
        assertEquals(backend.LocalBackend.start() + "v4/helper/2", page)
        d.recreate() // turned: the answer page is made again
        assertEquals(page, shadowOf(d.find("web_view") as WebView).lastLoadedUrl)
        // what the page shows (a WebView loads it without the app's token)
        assertTrue(URL(page).readText().contains("购买后1个工作日内开通"))
        d.click("btn_help_feedback")
        assertEquals(CommitFeedbackActivity::class.java, d.current().javaClass)
    }
}

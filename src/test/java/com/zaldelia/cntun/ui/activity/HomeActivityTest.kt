/*
 * Clicks each bottom tab of the home screen and checks three things: the pager page, the selected
 * tab's icon resource, and its blue text. The tab just left must turn gray. Last, the no-games
 * button on the first page must switch to the store tab.
 */
package com.zaldelia.cntun.ui.activity

import android.widget.ImageView
import android.widget.TextView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.ui.adapter.CustomerViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: the home shell's three tabs. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @Test
    fun tabsSwitchPageIconAndTextAndAddGameOpensTheStore() {
        TestSupport.signIn("13900000501")
        val d = TestSupport.home()
        // Colours are read from resources so the checks compare resolved ARGB values.
        val blue = TestSupport.app.getColor(R.color.text_blue_darker)
        val gray = TestSupport.app.getColor(R.color.text_gray)
        // Checks only the selected tab; the unselected ones are checked next to each call.
        fun shows(page: Int, img: String, icon: Int, text: String) {
            assertEquals(page, (d.find("viewpager") as CustomerViewPager).currentItem)
            // createdFromResId gives the resource id the drawable was loaded from.
            assertEquals(icon, shadowOf((d.find(img) as ImageView).drawable).createdFromResId)
            assertEquals(blue, (d.find(text) as TextView).currentTextColor)
        }
        d.click("btn_yutang")
        shows(1, "yutang_img", R.mipmap.gamelv, "textView2")
        assertEquals(R.mipmap.jiasubai, shadowOf((d.find("news_img") as ImageView).drawable).createdFromResId)
        assertEquals(gray, (d.find("news_text") as TextView).currentTextColor)
        d.click("btn_person")
        shows(2, "person_img", R.mipmap.minelv, "textView4")
        assertEquals(gray, (d.find("textView2") as TextView).currentTextColor)
        d.click("news")
        shows(0, "news_img", R.mipmap.jiasulv, "news_text")
        // no game installed: "添加游戏" (ImmediatelyAddEvent) leads to the store
        d.until { d.find("btn_null_data") }
        // Waits for the button, then taps it.
        d.click("btn_null_data")
        shows(1, "yutang_img", R.mipmap.gamelv, "textView2")
    }
}

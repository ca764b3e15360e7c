/*
 * Brings a user without real-name certification to the accelerate step for one game, where
 * certification is asked for. Cancelling ends the attempt with a failure toast. Submitting an
 * empty form, then a refused id, then an accepted one checks the warning, the chances counter kept
 * by the backend, and the stored name. Afterwards the same game goes on to the VPN permission
 * request.
 */
package com.zaldelia.cntun.ui.mvvm.certification

import android.view.View
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.ui.mvvm.panda.Accelerate
import com.zaldelia.cntun.ui.mvvm.panda.Panda2Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job: real name asked for by the accelerator (code 2); certified, the acceleration proceeds. */
@RunWith(RobolectricTestRunner::class)
class CertificationActivityTest {
    /**
     * Types the name and then the id before submitting.
     */
    private fun submit(d: AppDriver, name: String, id: String) {
        d.type("input_your_name", name)
        d.type("input_your_id_number", id)
        d.click("submit_certification_button")
    }

    @Test
    fun anUncertifiedUserCertifiesAndThenAccelerates() {
        val d = AppDriver()
        val user = Accelerate.home(d, "13900006011", false, "com.gale.racing")
        // refusing ends the attempt
        Accelerate.tap(d, "疾风赛车", "btn_certify")
        val first = d.current() as Panda2Activity
        d.click("btn_cancel")
        d.run(500)
        assertTrue(first.isFinishing)
        // The failure toast is read after the accelerate screen has finished.
        assertEquals("加速失败", TestSupport.toast())

        Accelerate.tap(d, "疾风赛车", "btn_certify")
        d.click("btn_certify")
        d.until { assertTrue(d.current() is CertificationActivity) }
        d.click("submit_certification_button")
        assertEquals("姓名或身份证号不能为空", ShadowToast.getTextOfLatestToast())
        submit(d, "张三", "12345")
        // A refused id lowers the day's chances, and the backend record holds the same count.
        d.until { assertEquals("今日还剩 2 次认证机会", d.text("chances_left")) }
        assertEquals("重新认证", d.text("back_button"))
        assertEquals(2, user["certify_left"])
        d.click("back_button")
        // The earlier five-digit id was refused, and this one must be accepted.
        submit(d, "张三", "11010119900307777X")
        d.until { assertEquals("认证成功", d.text("main_title")) }
        d.click("back_button")
        assertEquals(listOf("1", "张三"), listOf(user["user_certify"], user["name"]))
        d.until { // the certified user's screen
            assertEquals("张三", d.text("input_your_name"))
            assertFalse(d.current().findViewById<View>(R.id.submit_certification_button).isShown)
        }

        // Leaves the certification screen and then the previous screen through its navbar back,
        // before the game is tapped again.
        d.back()
        d.click("iv_nav_bar_back")
        Accelerate.tap(d, "疾风赛车", "btn_confirm")
        assertEquals("VPN 权限申请", d.text("tv_title"))
    }
}

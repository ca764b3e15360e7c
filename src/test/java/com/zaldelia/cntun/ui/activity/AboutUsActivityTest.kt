/*
 * Drives the about screen from the home screen's profile tab against LocalBackend. openAbout signs
 * in, opens the screen and waits until a new v4/version/upgrade request has been recorded. The
 * tests then click the new-version row while the server offers either 3.35.0 or, by editing
 * LocalBackend.DATA, the installed 3.34.323.
 */
package com.zaldelia.cntun.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import backend.LocalBackend
import backend.ProfileApi
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.TestSupport.waitFor
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: about — the update check (newer and not newer) and the WeChat account page. */
@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {
    /** Opens about from the profile tab and runs until the screen has the server's release. */
    private fun openAbout(phone: String): AppDriver {
        TestSupport.signIn(phone)
        // Kept so the wait below can tell a fresh upgrade request from the one made before the
        // screen opened.
        val asked = LocalBackend.LAST["v4/version/upgrade"]
        val d = TestSupport.home()
        d.click("btn_person")
        d.click("profile_account_item")
        assertEquals("V3.34.323", d.text("tv_now_version"))
        d.until { assertNotSame(asked, LocalBackend.LAST["v4/version/upgrade"]) }
        // Extra run time for the answer to reach the screen.
        d.run(500)
        return d
    }

    @Test
    fun aNewerVersionIsDownloadedFromTheServerAndHandedToTheInstaller() {
        val d = openAbout("13900007009")
        d.find("cl_new_version").performClick()
        // The APK is downloaded before the installer intent starts, so the test polls for it.
        waitFor("installer") { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        // The saved file must match the bytes the server served under that name.
        assertArrayEquals(ProfileApi.FILES["cntun-3.35.0.apk"], File(app.getExternalFilesDir("upgrade"), "cntun-3.35.0.apk").readBytes())
    }

    @Test
    fun theSameVersionDownloadsNothingAndTheWechatPageCopiesTheAccount() {
        // The shared release entry is edited in place, so finally puts 3.35.0 back for other
        // tests.
        val release = LocalBackend.DATA.getJSONObject("app_version")
        release.put("version", "3.34.323")
        try {
            val d = openAbout("13900007010")
            d.find("cl_new_version").performClick()
            d.run(0)
            // Same version: nothing is downloaded and no activity is started.
            assertNull(shadowOf(app).peekNextStartedActivity())
            d.click("tv_weixin")
            d.run(0)
            assertEquals(WechatFollowActivity::class.java, d.current().javaClass)
            d.click("tv_1_1_1")
            // Tapping the account row copies its name to the clipboard.
            assertEquals("exampleofficial", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        } finally {
            release.put("version", "3.35.0")
        }
    }
}

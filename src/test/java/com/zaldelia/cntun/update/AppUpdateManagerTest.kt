/*
 * Exercises the in-app updater. The first test presses UpdateActivity's demo buttons and checks
 * the dialog, the cancel toast and the skipped-version memory in UpdatePreferences. The second
 * fetches the backend's release through NetWokeAgent and feeds it to AppUpdateManager.checkUpdate
 * with a listener that records its events in order. That run covers the download, the install
 * prompt, a refused MD5 mismatch and the no-update case, all reusing one release object.
 */
package com.zaldelia.cntun.update

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import backend.ProfileApi
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.TestSupport.waitFor
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.AppUpdateData
import com.zaldelia.cntun.update.config.UpdateConfig
import com.zaldelia.cntun.update.listener.SimpleUpdateListener
import com.zaldelia.cntun.update.storage.UpdatePreferences
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Job: the in-app updater, started through its own screen and with the server's release. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateManagerTest {
    @Test
    fun updateActivityOffersItsUpdateAndRemembersASkippedOne() {
        val d = AppDriver()
        d.start(Intent(app, UpdateActivity::class.java))
        d.click("btn_force_update")
        assertEquals("发现新版本（必须更新）", d.text("tv_update_title"))
        // A forced update hides the cancel button, so the dialog cannot be dismissed that way.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestDialog().findViewById<View>(R.id.btn_update_cancel).visibility)

        d.click("btn_check_update")
        assertEquals("发现新版本", d.text("tv_update_title"))
        assertTrue(d.text("tv_update_version").endsWith("→ 5.0.0"))
        d.click("btn_update_cancel")
        assertEquals("用户取消更新", ShadowToast.getTextOfLatestToast())
        // Cancelling records the version as skipped, and that record is what suppresses the next
        // check.
        assertTrue(UpdatePreferences.getInstance().isUpdateSkipped("5.0.0"))
        // a skipped version is not offered again
        d.click("btn_check_update")
        // find throws when the view is absent; runCatching turns that into the expected failure.
        assertTrue(runCatching { d.find("tv_update_title") }.isFailure)
    }

    @Test
    fun theServersReleaseIsDownloadedAndChecked() {
        TestSupport.signIn("13900007011")
        val d = AppDriver()
        val activity = d.start(Intent(app, UpdateActivity::class.java))
        var release: AppUpdateData? = null
        // The answer comes asynchronously, so waitFor polls until the callback has stored it.
        NetWokeAgent.postAppVersion(object : JsonResponseHandler<AppUpdateData>() {
            override fun success(response: AppUpdateData) {
                release = response
            }
        })
        waitFor("release") { release != null }
        val events = mutableListOf<Any>()
        val listener = object : SimpleUpdateListener() {
            override fun onDownloadProgress(progress: Long, total: Long) {}
            override fun onDownloadSuccess(file: File) { events.add(file) }
            override fun onDownloadError(error: String) { events.add(error) }
            override fun onNoUpdate() { events.add("no update") }
            override fun onInstallStart() { events.add("install") }
        }
        // With autoInstall off, installation waits for the prompt's button, and checkMd5 makes the
        // downloaded file's digest decide success.
        val config = UpdateConfig.Builder().checkMd5(true).autoInstall(false).retryCount(1).build()
        val manager = AppUpdateManager.getInstance()

        manager.checkUpdate(activity, release!!, config, listener)
        d.run(0)
        d.click("btn_update_confirm")
        waitFor("download") { events.isNotEmpty() }
        // The first event must be the downloaded file, byte for byte the backend's package.
        assertArrayEquals(ProfileApi.FILES["cntun-3.35.0.apk"], (events[0] as File).readBytes())
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertEquals("install", events[1])
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)

        // a file that does not match the release's MD5 is refused
        events.clear()
        // apply changes the same release object in place; the replacement digest does not match
        // the served file, so the download ends in an error event instead of a file.
        manager.checkUpdate(activity, release!!.apply { md5 = "0".repeat(32) }, config, listener)
        d.run(0)
        d.click("btn_update_confirm")
        waitFor("refusal") { events.isNotEmpty() }
        assertEquals("文件校验失败", events[0])

        events.clear()
        manager.checkUpdate(activity, release!!.apply { version = "3.34.323" }, config, listener)
        // The result is read without waiting: a version not newer than the app's is reported
        // within checkUpdate itself.
        assertEquals("no update", events[0])
    }
}

package com.zaldelia.cntun.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import android.util.Base64
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.LocalBackend
import backend.ProfileApi
import com.bumptech.glide.request.Request
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.TestSupport.waitFor
import com.zaldelia.cntun.ui.activity.HomeActivity
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Job: the profile tab (user, unread count, avatar change, share); its twin MyFragment is hostable. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    private fun avatarRequest(d: AppDriver) =
        (d.find("profile_top_icon") as ImageView).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request?

    @Test
    fun profileShowsTheUserChangesTheAvatarAndShares() {
        val phone = "13900007001"
        TestSupport.signIn(phone)
        val d = AppDriver()
        val home = d.start(Intent(app, HomeActivity::class.java))
        d.click("btn_person")
        d.run(500)
        assertEquals("139****7001", d.text("profile_top_phone"))
        assertEquals("未实名", d.text("profile_certify_status"))
        assertEquals("2", d.text("down_msg")) // the two messages not read yet

        // a picture in the device's media store, handed back by the system's picker as its content URI
        val png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0)
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "me.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        })!!
        app.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!.use {
            it.moveToFirst()
            File(it.getString(0)).apply { parentFile!!.mkdirs() }.writeBytes(png)
        }
        d.click("profile_top_icon")
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        val pick = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        val user = LocalBackend.USERS[phone]!!
        waitFor("avatar stored") { user.getString("avatar").isNotEmpty() }
        // uploaded to the signed URL, stored by v4/user/avatar, and loaded from there
        assertArrayEquals(png, ProfileApi.FILES[user.getString("avatar").substringAfterLast("/")])
        waitFor("avatar shown") { avatarRequest(d)?.isComplete == true }

        // the next visit reads it back from the server
        d.start(Intent(app, HomeActivity::class.java))
        d.click("btn_person")
        waitFor("avatar shown again") {
            avatarRequest(d).let { it != null && it.toString().contains("model=" + user.getString("avatar")) && it.isComplete }
        }

        d.find("profile_share_item").performClick()
        waitFor("share") { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("游戏加速器\n手游加速，畅玩全球服\nhttps://www.example.com/share",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun myFragmentIsHostable() {
        TestSupport.signIn("13900007002")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MyFragment.newInstance()).commitNow()
        waitFor("user shown") { host.findViewById<TextView>(R.id.profile_username).text.toString() == "139****7002" }
    }
}

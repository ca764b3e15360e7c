/*
 * Signs in, opens the profile tab and checks the masked phone, the certification status and the
 * unread count. It then changes the avatar through the picture picker. The picked bytes must land
 * in the backend's file store under the name in the user's avatar field, and Glide must finish
 * loading the avatar, again on a later visit that reads it from the server. Sharing must start a
 * chooser whose text carries the app name, slogan and share link.
 */
package com.zaldelia.cntun.ui.fragment

import android.content.Intent
import android.widget.ImageView
import backend.LocalBackend
import backend.ProfileApi
import com.bumptech.glide.request.Request
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import com.zaldelia.cntun.TestSupport.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: the profile tab (user, unread count, avatar change, share); its twin MyFragment: DownloadActivityTest. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    /**
     * Glide keeps its request in a view tag, so this returns the avatar's current request, or null
     * when none has been made.
     */
    private fun avatarRequest(d: AppDriver) =
        (d.find("profile_top_icon") as ImageView).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request?

    @Test
    fun profileShowsTheUserChangesTheAvatarAndShares() {
        val phone = "13900007001"
        TestSupport.signIn(phone)
        val d = TestSupport.home()
        val home = d.current()
        d.click("btn_person")
        d.until {
            assertEquals("139****7001", d.text("profile_top_phone"))
            assertEquals("未实名", d.text("profile_certify_status"))
            assertEquals("2", d.text("down_msg")) // the two messages not read yet
        }

        d.click("profile_top_icon")
        // The picker result goes to the home activity, which started the pick. The bytes of the
        // picture are returned for comparison.
        val png = TestSupport.pickPicture(home)
        val user = LocalBackend.USERS[phone]!!
        // The user record in the backend gets its avatar path once the upload call has completed.
        waitFor("avatar stored") { user.getString("avatar").isNotEmpty() }
        // uploaded to the signed URL, stored by v4/user/avatar, and loaded from there
        assertArrayEquals(png, ProfileApi.FILES[user.getString("avatar").substringAfterLast("/")])
        waitFor("avatar shown") { avatarRequest(d)?.isComplete == true }

        // the next visit reads it back from the server
        TestSupport.home(d)
        d.click("btn_person")
        waitFor("avatar shown again") {
            // The request's model string must hold the stored avatar path, showing the image comes
            // from the server's value.
            avatarRequest(d).let { it != null && it.toString().contains("model=" + user.getString("avatar")) && it.isComplete }
        }

        d.find("profile_share_item").performClick()
        // peek leaves the intent in the queue, so the next line can still take it.
        waitFor("share") { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("游戏加速器\n手游加速，畅玩全球服\nhttps://www.example.com/share",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}

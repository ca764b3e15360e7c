/*
 * Starts the web viewer through its static helper with an asset URL and a title, and checks both
 * reach the screen. It then writes a small PNG to the cache and opens it in the image viewer. The
 * picture must load into the zoomable view, and the back icon must finish the viewer.
 */
package com.zaldelia.cntun.ui.activity

import android.graphics.Bitmap
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.github.chrisbanes.photoview.PhotoView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Job: the web page and image viewers show what they are handed. */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Test
    fun aPageAndAnImageOpenWithTheirTitleAndContent() {
        val host = TestSupport.launch(AppCompatActivity::class.java)
        WebActivity.toWebViewActivity(host, "file:///android_asset/protocol.html", "用户协议")
        val web = TestSupport.launch(WebActivity::class.java, TestSupport.nextStarted()!!)
        assertEquals("用户协议", web.findViewById<TextView>(R.id.tv_nav_bar_title).text)
        // The shadow records the last URL handed to the WebView, since Robolectric's WebView
        // renders nothing.
        assertEquals("file:///android_asset/protocol.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        val picture = File(host.cacheDir, "feedback.png")
        // A 40 by 30 bitmap is compressed into a real PNG file, so the viewer decodes an actual
        // image from the path it is given.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        ImageDetailsActivity.toImageDetailsActivity(host, picture.path)
        val image = TestSupport.launch(ImageDetailsActivity::class.java, TestSupport.nextStarted()!!)
        val photo = image.findViewById<PhotoView>(R.id.photo_view)
        // The drawable is polled for rather than read at once, because the image arrives
        // asynchronously.
        waitFor("the picture") { photo.drawable != null }
        image.findViewById<ImageView>(R.id.iv_nav_bar_back).performClick()
        assertTrue(image.isFinishing)
    }
}

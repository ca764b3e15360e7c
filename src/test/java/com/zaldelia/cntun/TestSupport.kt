package com.zaldelia.cntun

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.widget.TextView
import backend.LocalBackend
import com.zaldelia.cntun.common.retrofit.RetrofitHelper
import com.zaldelia.cntun.core.DataStore
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.tools.CacheUtil
import com.zaldelia.cntun.ui.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** What the job tests share: the local server, waiting for answers, a signed-in user. */
object TestSupport {
    init {
        LocalBackend.start()
        // as on Android, whose SecurityManager allows everything (DownloadManager asks it before deleting)
        java.security.Policy.setPolicy(object : java.security.Policy() {
            override fun implies(d: java.security.ProtectionDomain?, p: java.security.Permission?) = true
        })
    }

    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** Runs the main looper until [done] holds; the server's answers arrive on OkHttp's threads. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Signs [phone] in through the server's SMS log-in and stores the user as the app does. */
    fun signIn(phone: String): UserLoginInfo {
        val api = RetrofitHelper.getV4Service()
        api.verifySms2(phone, "86", "ticket", "rand").blockingFirst()
        val user = api.loginByPhone(phone, LocalBackend.SMS[phone]!!, "86").blockingFirst().data!!
        user.persisted()
        return user
    }

    /** Starts [cls] as Android would by an explicit intent, through resume. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        AppDriver.boot()
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Opens the home screen in [d] as the log-in does, for a user who answered its two first-start questions (region advice, watching installs). */
    fun home(d: AppDriver = AppDriver()): AppDriver {
        DataStore.areaShowRecommend = true
        CacheUtil.putObserverApp(true)
        d.start(Intent(app, HomeActivity::class.java))
        return d
    }

    /** The next activity the app asked to start, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** The latest toast's text (ToastUtil's plain toasts, or ToastUtils' own view). */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The user chooses the album in [screen]'s dialog, and the system's picker hands back a new picture; returns its bytes. */
    fun pickPicture(screen: Activity): ByteArray {
        val png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0)
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "me.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        })!!
        app.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!.use {
            it.moveToFirst()
            File(it.getString(0)).apply { parentFile!!.mkdirs() }.writeBytes(png)
        }
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        return png
    }
}

package com.zaldelia.cntun

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import backend.LocalBackend
import com.zaldelia.cntun.common.retrofit.RetrofitHelper
import com.zaldelia.cntun.model.UserLoginInfo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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

    /** The next activity the app asked to start, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun latestDialogView(): View? = ShadowDialog.getLatestDialog()?.window?.decorView
}

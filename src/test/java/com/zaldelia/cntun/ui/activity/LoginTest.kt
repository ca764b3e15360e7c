/*
 * Exercises log-in and account screens against LocalBackend. The shared helpers: started polls for
 * the next started screen and checks its class; follow launches that intent; click paces a tap
 * then idles; type sets a field's text. LoginTest covers SMS log-in through the captcha bridge,
 * the phone screen's checks, e-mail log-in, missing WeChat, and the bind and forgot-password code
 * requests. AccountTest covers the masked phone, log-out, account removal, a token the server
 * dropped, and a start with a stored user. Effects are checked against the server's maps: SMS,
 * USERS, TOKENS and LAST.
 */
package com.zaldelia.cntun.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import backend.LocalBackend
import com.zaldelia.cntun.App
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.idle
import com.zaldelia.cntun.TestSupport.launch
import com.zaldelia.cntun.TestSupport.nextStarted
import com.zaldelia.cntun.TestSupport.signIn
import com.zaldelia.cntun.TestSupport.toast
import com.zaldelia.cntun.TestSupport.waitFor
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.tools.CacheUtil
import com.zaldelia.cntun.ui.widget.dialog.CodeDialogFragment
import com.zaldelia.cntun.wxapi.WxOpenPlatformMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Waits for the next screen the app starts and checks it is [cls]. */
private fun started(cls: Class<*>): Intent {
    // Assigned inside the lambda; waitFor stops once nextStarted returns an intent.
    var next: Intent? = null
    waitFor(cls.simpleName) { next = nextStarted(); next != null }
    // Compares class names, so a different screen fails here.
    assertEquals(cls.name, next!!.component!!.className)
    return next!!
}

/**
 * Launching with the started intent keeps the extras the previous screen put in it.
 */
private fun <T : Activity> follow(cls: Class<T>): T = launch(cls, started(cls))

/** Taps [id] at a person's pace (AppDriver.paceTap). */
private fun Activity.click(id: Int) {
    AppDriver.paceTap()
    findViewById<View>(id).performClick()
    // Runs the work the click posted before the test reads the screen.
    idle()
}

/**
 * A null text leaves the field empty.
 */
private fun Activity.type(id: Int, text: String?) = findViewById<TextView>(id).setText(text)

/** Jobs: log-in by SMS code (captcha page, code screen), by e-mail, WeChat and the SMS requests. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /** Plays the captcha page: it hands its result to the bridge the dialog registered. */
    private fun answerCaptcha(a: LoginPhoneActivity, success: Boolean = true) {
        // single() fails unless exactly one captcha dialog is showing.
        val dialog = a.supportFragmentManager.fragments.filterIsInstance<CodeDialogFragment>().single()
        // The WebView is the first child of container_main.
        val web = dialog.requireView().findViewById<ViewGroup>(R.id.container_main).getChildAt(0) as WebView
        assertEquals("https://api.app.example/static/captcha.html", shadowOf(web).lastLoadedUrl)
        (shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge") as CodeDialogFragment.AdvertiseInterface)
            .verifycode("""{"ticket":"t-1","randstr":"r-1","isSuccess":$success}""")
        idle()
    }

    @Test
    fun smsLogInThroughTheCaptchaPageAndTheCodeScreen() {
        val phone = "13900000401"
        val a = launch(LoginPhoneActivity::class.java)
        a.type(R.id.et_phone, phone)
        // Ticks the terms box; without it btn_login only shows a toast, as the next test shows.
        a.click(R.id.checkBox_automatic_login)
        a.click(R.id.btn_login)
        answerCaptcha(a)
        val code = follow(LoginPhoneCodeActivity::class.java)
        // LAST keeps the body of the last request to each path, so the captcha's randstr is seen
        // reaching the server.
        assertEquals("r-1", LocalBackend.LAST["v4/verify/sms-v2"]!!.get("ty_rand_str"))
        assertEquals("验证码已发送至$phone", code.findViewById<TextView>(R.id.tv_to_phone).text.toString())

        code.type(R.id.phone_code, "000000")
        code.click(R.id.btn_login)
        waitFor("refusal") { toast() == "验证码错误" }
        // A wrong code stores no user.
        assertNull(UserLoginInfo.getCurrent())

        // once the 60 s countdown is over, resend asks v4/verify/sms for a new code
        idle(60_000)
        // Kept so the wait below can tell when a new code replaces it.
        val first = LocalBackend.SMS[phone]
        code.click(R.id.tv_resend)
        waitFor("new code") { LocalBackend.SMS[phone] != first }

        // Types the newest code the server sent.
        code.type(R.id.phone_code, LocalBackend.SMS[phone])
        code.click(R.id.btn_login)
        started(HomeActivity::class.java)
        // The stored user carries the token the server gave this phone.
        assertEquals(LocalBackend.USERS[phone]!!.getString("token"), UserLoginInfo.getCurrent()!!.token)
        assertTrue(code.isFinishing)
    }

    @Test
    fun thePhoneScreenChecksBeforeItAsks() {
        val a = launch(LoginPhoneActivity::class.java)
        // Box not ticked: the app stops before opening the captcha.
        a.click(R.id.btn_login)
        assertEquals("请勾选:已阅读并同意相关服务条款和隐私政策", toast())
        assertTrue(a.supportFragmentManager.fragments.none { it is CodeDialogFragment })

        a.click(R.id.checkBox_automatic_login)
        a.click(R.id.btn_login)
        answerCaptcha(a)
        // Phone field still empty: after a passed captcha the screen shows its phone error instead
        // of asking for a code.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_phone_error).visibility)
        // a page that reports a failed check only closes
        a.type(R.id.et_phone, "13900000402")
        a.click(R.id.btn_login)
        answerCaptcha(a, success = false)
        // A failed captcha leaves no dialog.
        assertTrue(a.supportFragmentManager.fragments.none { it is CodeDialogFragment })

        // the SMS path has no format check of its own: the server refuses and the app shows why
        a.type(R.id.et_phone, "12ab")
        a.click(R.id.btn_login)
        answerCaptcha(a)
        waitFor("refusal") { toast() == "手机号格式不正确" }
        // No code screen opens after the refusal.
        assertNull(nextStarted())
        assertNull(LocalBackend.SMS["13900000402"]) // the failed check asked for no code (asked before the refusal)

        // turned while the captcha page is up: the page is made again
        val screen = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup()
        screen.get().click(R.id.checkBox_automatic_login)
        screen.get().click(R.id.btn_login)
        // recreate() returns the rebuilt screen, whose restored dialog must answer the bridge as
        // before.
        answerCaptcha(screen.recreate().get(), success = false)
    }

    @Test
    fun emailLogInWithTheDataFileAccount() {
        // The navbar end button leads to the e-mail screen.
        launch(LoginPhoneActivity::class.java).click(R.id.tv_navbar_end)
        val mail = follow(LoginEmailActivity::class.java)
        mail.type(R.id.et_email, "player@example.com")
        // The wrong password comes first so the refusal toast is checked.
        mail.type(R.id.et_password, "654321")
        mail.click(R.id.btn_login)
        waitFor("refusal") { toast() == "账号或密码错误" }
        mail.type(R.id.et_password, "123456")
        mail.click(R.id.btn_login)
        started(HomeActivity::class.java)
        assertEquals("player@example.com", UserLoginInfo.getCurrent()!!.username)
        assertEquals(LocalBackend.USERS["player@example.com"]!!.getString("token"), UserLoginInfo.getCurrent()!!.token)
    }

    @Test
    fun weChatIsMissingAndBindPhoneAndForgotPasswordSendCodes() {
        // Robolectric has no WeChat installed, so log-in stops at the toast.
        WxOpenPlatformMode.getInstance(App.mInstance.getWXAPI(TestSupport.app)).wxLogin()
        idle()
        assertEquals("未安装微信,无法快速登录!", toast())

        val phone = "13900000403"
        val bind = launch(LoginWechatActivity::class.java)
        bind.type(R.id.etPhone, phone)
        bind.click(R.id.tvForgetCode)
        // Waits until the server has made a code for this phone.
        waitFor("code") { LocalBackend.SMS[phone] != null }
        bind.type(R.id.etForgetCode, LocalBackend.SMS[phone])
        bind.click(R.id.checkBox_automatic_login)
        bind.click(R.id.btnLogin)
        started(HomeActivity::class.java)
        assertEquals(phone, UserLoginInfo.getCurrent()!!.username)

        val forget = launch(ForgetPWActivity::class.java)
        forget.type(R.id.etForgetUserName, "13900000404")
        // The forgot-password screen asks for a code too.
        forget.click(R.id.forget_code_action)
        waitFor("code") { LocalBackend.SMS["13900000404"] != null }
    }
}

/** Jobs: the account screen, and the start with a stored user. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Test
    fun accountSafetyShowsTheMaskedPhoneAndOpensPasswordChange() {
        signIn("13900000411")
        val a = launch(UserAccountActivity::class.java)
        // Shows the first four and last four digits with three stars between.
        assertEquals("1390***0411", a.findViewById<TextView>(R.id.tv_user_phone).text.toString())
        a.click(R.id.user_password)
        started(ForgetPWActivity::class.java)
    }

    @Test
    fun logOutFromSettings() {
        // Kept to check that log-out removes it on the server.
        val token = signIn("13900000412").token
        launch(MoreSettingActivity::class.java).click(R.id.btn_exit_login)
        // The login screen is started with the logout extra set.
        assertTrue(started(LoginPhoneActivity::class.java).getBooleanExtra("logout", false))
        assertNull(UserLoginInfo.getCurrent())
        assertFalse(LocalBackend.TOKENS.containsKey(token))
    }

    @Test
    fun removingTheAccount() {
        signIn("13900000413")
        launch(MoreSettingActivity::class.java).click(R.id.tv_remove_account)
        follow(AccountRemovingActivity::class.java).click(R.id.btn_remove_account)
        started(LoginPhoneActivity::class.java)
        assertEquals("账号已注销", toast())
        assertNull(UserLoginInfo.getCurrent())
        // The server deleted the user.
        assertNull(LocalBackend.USERS["13900000413"])
    }

    @Test
    fun aTokenTheServerNoLongerKnowsLogsOut() {
        // The server forgets the token, so the next request with it is refused.
        LocalBackend.TOKENS.remove(signIn("13900000414").token)
        launch(MoreSettingActivity::class.java).click(R.id.btn_exit_login)
        started(LoginPhoneActivity::class.java)
        // showedToast matches any toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("登录过期,重新登录"))
        assertNull(UserLoginInfo.getCurrent())
    }

    @Test
    fun aStartWithAStoredUserRefreshesItAndOpensHome() {
        val token = signIn("13900000415").token
        // Changed on the server only, so reading it back below shows the start refreshed the user.
        LocalBackend.USERS["13900000415"]!!.put("expiretime", "2030-01-01")
        // Turns the protocol dialog off so the welcome screen goes straight on.
        CacheUtil.putShowProcolDialog(false)
        launch(WelcomActivity::class.java)
        started(HomeActivity::class.java)
        // The value now matches the server's copy.
        assertEquals("2030-01-01", UserLoginInfo.getCurrent()!!.expiretime)
        assertEquals(token, UserLoginInfo.getCurrent()!!.token)
        assertTrue(CacheUtil.getExclusiveExpire()) // the server's is_expired 1: no VIP
    }
}

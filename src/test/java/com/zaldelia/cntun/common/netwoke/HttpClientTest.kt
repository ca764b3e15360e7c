/*
 * Drives the app's two HTTP paths against the in-process LocalBackend and checks both what arrives
 * on the wire and what the handlers report. The first test signs in through the Retrofit service,
 * whose ParamsInterceptor packs the form into one params field, then calls NetWokeAgent, which
 * goes through HttpUtils and HttpClient, and reads what LocalBackend.LAST recorded for each. The
 * second test makes requests fail in four ways and checks which FailedResult subclass the handler
 * gets and which toast follows. Answers come back on OkHttp's threads, so each check first waits
 * through waitFor and idles the main looper.
 */
package com.zaldelia.cntun.common.netwoke

import backend.LocalBackend
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.idle
import com.zaldelia.cntun.TestSupport.waitFor
import com.zaldelia.cntun.common.netwoke.interceptor.ParamsInterceptor
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.ErrNoFailedResult
import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.common.netwoke.result.JsonParseFailedResult
import com.zaldelia.cntun.common.netwoke.result.NetworkFailedResult
import com.zaldelia.cntun.common.netwoke.result.StatusCodeFailedResult
import com.zaldelia.cntun.common.utils.EncryptUtils
import com.zaldelia.cntun.httpagent.HttpURLConstant
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.UserLoginInfo
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.IOException

/** The wire format over both client paths, and the failure paths of the response handlers. */
@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    /** A handler that records what it hears; [handled] makes it take care of failures itself. */
    private class Recorder(private val handled: Boolean = false) : SimpleJsonResponseHandler() {
        /**
         * Set only by success(); post() asserts it stays false, since every request it sends is
         * meant to fail.
         */
        var succeeded = false
        var failure: FailedResult? = null
        /**
         * post() waits for the first end() and then requires exactly one, so a second call after a
         * failure would be caught.
         */
        var ends = 0
        override fun success() { succeeded = true }
        /**
         * Marking the result handled is what keeps the failure toast away, as the last check of
         * the second test relies on.
         */
        override fun failed(r: FailedResult) { failure = r; if (handled) r.setIsHandled(true) }
        override fun end() { ends++ }
    }

    /**
     * Posts an empty form through the encrypted path; the idle() after the wait lets whatever
     * end() left queued on the main looper run before the caller reads toasts.
     */
    private fun post(url: String, handler: Recorder = Recorder()): Recorder {
        HttpUtils.urlEncryptPost(url, HashMap<String, String>(), handler)
        waitFor(url) { handler.ends > 0 }
        idle()
        assertFalse(handler.succeeded)
        assertEquals(1, handler.ends)
        return handler
    }

    @Test
    fun theAppsRequestArrivesDecryptedAndBothPathsReadTheEncryptedAnswer() {
        // Retrofit path (ParamsInterceptor): the fields and device info travel in one encrypted field
        val phone = "13900000421"
        val user = TestSupport.signIn(phone)
        val login = LocalBackend.LAST["v4/login/login"]!!
        val wire = String(login.body)
        // The raw body must be one params= field with the phone not readable in it, yet the server
        // decodes it back into username and platform.
        assertTrue(wire, wire.startsWith("params=") && !wire.contains("&") && !wire.contains(phone))
        assertEquals(phone, login.get("username"))
        assertEquals("1", login.get("platform"))
        assertEquals(LocalBackend.USERS[phone]!!.getString("token"), user.token)
        // paths without /v4/ send each device field XOR-obfuscated as hex, reversible with the key
        val old = HashMap<String, String>()
        // This URL has no /v4/, so appendPhoneInfo takes the per-field encoding; deCryptKey with
        // the same key must give back platform 1.
        HttpUtils.appendPhoneInfo("http://h/ip/region-check", old)
        assertEquals("1", EncryptUtils.deCryptKey("YOUR_ENCRYPT_KEY", old["platform"]!!))

        // NetWokeAgent path (HttpUtils, HttpClient): the stored token names the user
        var info: UserLoginInfo? = null
        // Only success is overridden, so a failed call shows up as the wait below timing out.
        NetWokeAgent.postUserInfo(object : JsonResponseHandler<UserLoginInfo>() {
            override fun success(response: UserLoginInfo) { info = response }
        })
        waitFor("user info") { info != null }
        assertEquals(phone, info!!.phone)
        val call = LocalBackend.LAST["v4/user/info"]!!
        assertTrue(String(call.body).startsWith("params="))
        // HttpClient sends the token that signIn stored, which is how the server knows whose info
        // to answer with.
        assertEquals(user.token, call.get("token"))

        // a GET through the interceptor goes on without a body
        val get = OkHttpClient.Builder().addInterceptor(ParamsInterceptor()).build()
            .newCall(Request.Builder().url(HttpURLConstant.HOST_URL + "v4/no/such").build()).execute()
        // A GET has no body to rewrite; the interceptor passes it on and the server's 404 for the
        // unknown path comes back unchanged.
        assertEquals(404, get.code)
    }

    @Test
    fun serverErrorsAndNetworkFailuresTakeTheFailurePath() {
        val refused = Recorder()
        // A malformed number gets an answer carrying error number 1, which arrives as
        // ErrNoFailedResult with the server's message, also shown as the toast.
        NetWokeAgent.postSmsCode("12ab", "86", refused)
        waitFor("refusal") { refused.ends > 0 }
        idle()
        val errNo = refused.failure as ErrNoFailedResult
        assertEquals(1, errNo.errNo)
        assertEquals("手机号格式不正确", errNo.errMsg)
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast())

        assertEquals(404, (post(HttpURLConstant.HOST_URL + "v4/no/such").failure as StatusCodeFailedResult).code)
        assertEquals("服务器异常，请稍候重试", ShadowToast.getTextOfLatestToast())

        // A route answering with an HTML page makes parsing fail; JsonParseFailedResult keeps the
        // raw body.
        LocalBackend.route("test/not-json", true) { LocalBackend.Page("<html></html>") }
        assertEquals("<html></html>", (post(HttpURLConstant.HOST_URL + "test/not-json").failure as JsonParseFailedResult).content)
        assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast())

        // Nothing normally listens on loopback port 1, so the connection fails and the IOException
        // is wrapped in NetworkFailedResult.
        val down = "http://127.0.0.1:1/v4/verify/sms"
        assertTrue((post(down).failure as NetworkFailedResult).exception is IOException)
        assertEquals("无法连接到服务器，请稍候重试", ShadowToast.getTextOfLatestToast())
        // a handler that takes care of the failure itself gets no toast
        ShadowToast.reset()
        // The reset before this call makes a count of zero prove that this handler's failure
        // showed no toast.
        post(down, Recorder(handled = true))
        assertEquals(0, ShadowToast.shownToastCount())
    }
}

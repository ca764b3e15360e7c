package com.zaldelia.cntun.common.netwoke.responsehandler

import com.zaldelia.cntun.common.netwoke.result.FailedResult
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The answer envelope {code,msg,data} as every NetWokeAgent call reads it. */
@RunWith(RobolectricTestRunner::class)
class JsonResponseHandlerTest {
    class Msg { var text = "" }

    private val log = mutableListOf<String>()
    private val handler = object : JsonResponseHandler<Msg>() {
        override fun success(response: Msg) { log += "ok:" + response.text }
        override fun failed(r: FailedResult) { log += "failed:" + r.type() }
        override fun end() { log += "end" }
    }

    private fun answer(status: Int, body: String): String? {
        val call = OkHttpClient().newCall(Request.Builder().url("http://h/v4/x").build())
        val response = Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1)
            .code(status).message("").body(body.toResponseBody()).build()
        handler.postProcess(handler.preProcess(call, response))
        ShadowLooper.idleMainLooper()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun envelopeCodeDecidesSuccessOrAToast() {
        answer(200, """{"code":0,"msg":"","data":{"text":"hi"}}""")
        assertEquals("验证码错误", answer(200, """{"code":1001,"msg":"验证码错误","data":null}"""))
        assertEquals("数据解析错误", answer(200, "<html>"))
        assertEquals("服务器异常，请稍候重试", answer(500, ""))
        assertEquals(listOf("ok:hi", "end", "failed:3", "end", "failed:4", "end", "failed:1", "end"), log)
    }
}

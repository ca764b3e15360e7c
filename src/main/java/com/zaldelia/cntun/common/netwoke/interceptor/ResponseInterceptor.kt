/*
 * Logs each response body together with its request URL through LogUtils.longLog. Reading with
 * string() consumes the body, so when a body and content type exist, the text is wrapped in a new
 * ResponseBody before it is returned. Otherwise the response passes through unlogged.
 */
package com.zaldelia.cntun.common.netwoke.interceptor

import com.zaldelia.cntun.common.utils.LogUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var response:Response = chain.proceed(chain.request())
        if(null!=response.body&&null!=response.body!!.contentType()){
            val mediaType = response.body!!.contentType()
            val content = response.body!!.string()
            val body = content.toResponseBody(mediaType)
            LogUtils.longLog("----params----response", content + "-------" + chain.request().url)
            return response.newBuilder().body(body).build()
        }
        return response
    }
}

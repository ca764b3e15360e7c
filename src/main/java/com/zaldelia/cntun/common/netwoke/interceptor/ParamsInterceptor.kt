/*
 * Rewrites each outgoing request whose body is absent or form-encoded: the form fields, plus
 * whatever HttpUtils.appendPhoneInfo adds, are turned into JSON by Gson, encrypted with AESUtils,
 * URL-encoded and sent as a single field named params. On the way back, a successful response with
 * a body and content type gets a rebuilt body. That body is decrypted only when the response URL
 * contains /v4/ and the media type names a charset.
 */
package com.zaldelia.cntun.common.netwoke.interceptor

import android.util.Log
import com.zaldelia.cntun.common.netwoke.HttpUtils
import com.zaldelia.cntun.common.utils.AESUtils
import com.zaldelia.cntun.common.utils.URLEncoded
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import java.nio.charset.Charset

/**
 * 简述：网络参数相关拦截器
 */
class ParamsInterceptor : Interceptor {

//    操作流程：
//    1、解析FormBody数据，解析成map
//    2、通过HttpUtils.appendPhoneInfo方法将手机信息append到map中
//    3、将map重新new一个FormBody请求

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        var originFormBody: RequestBody? = request.body


        // JSON, multipart and other non-form bodies cannot be read as name/value pairs, so they
        // pass through without phone info or encryption.
        if(originFormBody != null && originFormBody !is FormBody) {
            return chain.proceed(request)
        }
        var url: HttpUrl = request.url
        var paramsMap: MutableMap<String, String?> = HashMap()

        if (originFormBody != null) {
            var bodyFormBody: FormBody = originFormBody as FormBody
            var size: Int = bodyFormBody.size
            for (i in 0 until size) {
                // The map keeps one value per key, so a repeated field keeps only its last value;
                // for example, a=1 followed by a=2 becomes a=2.
                paramsMap.put(bodyFormBody.name(i), bodyFormBody.value(i))
            }
        }
        HttpUtils.appendPhoneInfo(url.toString(), paramsMap)

        var requestBuilder: Request.Builder = request.newBuilder()

//      重新生成请求参数
        var paramStr = Gson().toJson(paramsMap)
        // The map is reused: once serialized, it is emptied so that it holds only the one params
        // entry.
        paramsMap!!.clear()
        paramsMap!!.put(
            "params",
            URLEncoded.toURLEncoded(AESUtils.encrypt(paramStr))
        )
        var formBuilder: FormBody.Builder = FormBody.Builder()
        for (entry: Map.Entry<String?, String?> in paramsMap!!.entries) {
            formBuilder.add(entry.key!!, entry.value!!)
        }
        originFormBody = formBuilder.build()
        // A GET or HEAD may carry no body, so it goes on as it was.
        if (request.method != "GET" && request.method != "HEAD") requestBuilder.method(request.method, originFormBody)

//      将新生成的请求对象，设置进chain中。然后正常继续
        var response: Response = chain.proceed(requestBuilder.build())
        // A failed response is returned with its body unread, so callers see the raw error body.
        if (!response.isSuccessful) {
            return response
        }

        val body: ResponseBody? = response!!.body
        if (body == null) return response
        val mediaType: MediaType? = body!!.contentType()
        if (mediaType == null) return response
        val responseUrl: String = response.request.url.toString()

        if (!responseUrl.contains("/v4/")) {
            // string() consumes the body stream, so a new ResponseBody is built from the text;
            // otherwise, later readers would find the body already used.
            var responseBody:String? = response!!.body?.string()
            if (responseBody==null){
                responseBody =""
            }
            Log.d("API_RESPONSE", "url: $responseUrl")
            return response.newBuilder()
                .body(
                    ResponseBody.create(
                        mediaType,
                       responseBody
                    )
                )
                .build()
        }

        val charset: Charset? = mediaType!!.charset()
        // Without a declared charset, the body is returned unread and still encrypted.
        if (charset == null) return response

        var responseBody:String? = response!!.body?.string()
        if (responseBody==null){
            responseBody =""
        }
        // The decrypted text replaces the body, and the status is forced to 200, so a 201 or 204
        // reaches callers as 200.
        var string: String? = AESUtils.decrypt(responseBody!!)
        Log.d("API_RESPONSE", "url: $responseUrl")

        return response.newBuilder()
            .body(
                ResponseBody.create(
                    mediaType,
                    string.toString()
                )
            )
            .code(200)
            .build()
    }
}

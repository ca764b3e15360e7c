/*
 * A single shared HTTP engine built on one OkHttpClient. Each public verb method builds the URL
 * with buildUrl, encodes params as JSON, form or multipart, and passes the request builder to
 * execute, which enqueues it and routes the outcome to an AbstractResponseHandler. Responses pass
 * through TokenExpiredInterceptor and a decrypting interceptor before the handler sees them.
 * client is the only mutable state; setShouldRunOnProxy replaces it, and the change affects only
 * calls started afterwards.
 */
package com.zaldelia.cntun.common.netwoke

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.zaldelia.cntun.common.netwoke.interceptor.TokenExpiredInterceptor
import com.zaldelia.cntun.common.netwoke.responsehandler.AbstractResponseHandler
import com.zaldelia.cntun.common.netwoke.result.NetworkFailedResult
import com.zaldelia.cntun.common.utils.AESUtils
import com.zaldelia.cntun.common.utils.LogUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.util.concurrent.TimeUnit

/**
 * 基于 OkHttp 的请求引擎：异步执行请求，在子线程 preProcess 解析响应，在主线程 postProcess 回调
 */
class HttpClient private constructor() {

    /**
     * Bound to the main looper, so every postProcess runs on the main thread, whichever worker
     * thread finished the call.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Application interceptors run in the order they are added, so TokenExpiredInterceptor wraps
     * the decrypting one and sees the response after a /v4/ body is decrypted. Proxy.NO_PROXY
     * connects directly even when the device has a system proxy.
     */
    private var client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .proxy(Proxy.NO_PROXY)
        .addInterceptor(TokenExpiredInterceptor())
        .addInterceptor(Interceptor { chain ->
            // /v4/ 接口的响应是 AES 加密的 Base64 文本，解密后再交给 handler
            val response = chain.proceed(chain.request())
            val body = response.body
            // Failed statuses, missing bodies and other paths pass through untouched. The test is
            // a substring match on the whole URL, so a request to /api/v4/login is decrypted.
            if (!response.isSuccessful || body == null || !response.request.url.toString().contains("/v4/")) {
                response
            } else {
                // string() reads and closes the original body, so a new body is built from the
                // decrypted text and keeps the original content type.
                response.newBuilder()
                    .body(AESUtils.decrypt(body.string()).toString().toResponseBody(body.contentType()))
                    .build()
            }
        })
        .build()

    /**
     * The listener list belongs to TokenExpiredInterceptor rather than to this instance, and
     * entries are matched by runtime class; a null listener is ignored.
     */
    fun addTokenExpired(listener: TokenExpiredInterceptor.TokenExpiredListener?) {
        // 同一种监听只留最新的一个（每个进程只有一个 App；测试里每次新建 App 时替换前一个）
        if (listener != null) TokenExpiredInterceptor.listeners.apply { removeIf { it.javaClass == listener.javaClass } }.add(listener)
    }

    /**
     * 是否允许走系统代理，默认不走
     */
    fun setShouldRunOnProxy(runOnProxy: Boolean) {
        // A null proxy makes OkHttp fall back to the system ProxySelector. newBuilder keeps the
        // existing connection pool and dispatcher, and calls already enqueued keep the old client.
        client = client.newBuilder().proxy(if (runOnProxy) null else Proxy.NO_PROXY).build()
    }

    fun get(url: String, queryParams: Map<String, *>, handler: AbstractResponseHandler?) =
        execute(Request.Builder().url(buildUrl(url, queryParams)).get(), handler)

    fun delete(url: String, queryParams: Map<String, *>, handler: AbstractResponseHandler?) =
        execute(Request.Builder().url(buildUrl(url, queryParams)).delete(), handler)

    /**
     * Sends the Gson form of params as the JSON body; for example, mapOf("page" to 1) is sent as
     * {"page":1}.
     */
    fun urlRequstPost(url: String, queryParams: Map<String, *>, params: Map<String, *>, handler: AbstractResponseHandler?) =
        execute(Request.Builder().url(buildUrl(url, queryParams)).post(jsonBody(params)), handler)

    fun urlRequstPut(url: String, queryParams: Map<String, *>, params: Map<String, *>, handler: AbstractResponseHandler?) =
        execute(Request.Builder().url(buildUrl(url, queryParams)).put(jsonBody(params)), handler)

    /**
     * Form values use toString, and a null value becomes an empty string, so its key is still
     * sent.
     */
    fun urlEncodedPost(url: String, queryParams: Map<String, *>, params: Map<String, *>, handler: AbstractResponseHandler?) =
        execute(Request.Builder().url(buildUrl(url, queryParams)).post(formBody(params)), handler)

    fun urlEncodedPut(url: String, queryParams: Map<String, *>, params: Map<String, *>, handler: AbstractResponseHandler?) =
        execute(Request.Builder().url(buildUrl(url, queryParams)).put(formBody(params)), handler)

    /**
     * Multipart body with one text part per param and one file part per non-null file.
     */
    fun multiPartPost(
        url: String, queryParams: Map<String, *>, params: Map<String, *>, files: Map<String, File?>,
        handler: AbstractResponseHandler?
    ) = execute(Request.Builder().url(buildUrl(url, queryParams)).post(multipartBody(params, files)), handler)

    fun multiPartPut(
        url: String, queryParams: Map<String, *>, params: Map<String, *>, files: Map<String, File?>,
        handler: AbstractResponseHandler?
    ) = execute(Request.Builder().url(buildUrl(url, queryParams)).put(multipartBody(params, files)), handler)

    /**
     * A malformed url makes toHttpUrl throw here, on the caller's thread, before execute runs, so
     * the handler's begin is never called. A null query value adds the bare name with no value,
     * unlike the form and multipart builders, which send an empty string.
     */
    private fun buildUrl(url: String, queryParams: Map<String, *>): HttpUrl {
        val builder = url.toHttpUrl().newBuilder()
        queryParams.forEach { (key, value) -> builder.addQueryParameter(key, value?.toString()) }
        return builder.build()
    }

    private fun formBody(params: Map<String, *>): RequestBody {
        val builder = FormBody.Builder()
        params.forEach { (key, value) -> builder.add(key, value?.toString() ?: "") }
        return builder.build()
    }

    private fun jsonBody(params: Map<String, *>): RequestBody =
        Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType())

    /**
     * Each file part is named by its map key, carries the file's own name as filename and is typed
     * application/octet-stream. The file is read only when the request is written, so it must
     * still exist then.
     */
    private fun multipartBody(params: Map<String, *>, files: Map<String, File?>): RequestBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        params.forEach { (key, value) -> builder.addFormDataPart(key, value?.toString() ?: "") }
        files.forEach { (key, file) ->
            if (file != null) builder.addFormDataPart(key, file.name, file.asRequestBody("application/octet-stream".toMediaType()))
        }
        return builder.build()
    }

    /**
     * begin runs synchronously on the calling thread; both callbacks below run on OkHttp worker
     * threads.
     */
    private fun execute(builder: Request.Builder, handler: AbstractResponseHandler?) {
        handler?.begin()
        client.newCall(builder.build()).enqueue(object : Callback {
            // Reached for connection errors, timeouts and IOExceptions thrown by interceptors.
            // HTTP error statuses do not come here; they arrive at onResponse.
            override fun onFailure(call: Call, e: IOException) {
                val result = NetworkFailedResult().also {
                    it.url = call.request().url.toString()
                    it.exception = e
                }
                mainHandler.post { handler?.postProcess(result) }
            }

            // use closes the response after preProcess, even if preProcess throws. When the
            // handler is null or preProcess returns null, the early return skips the post, so
            // postProcess is never called for this request.
            override fun onResponse(call: Call, response: Response) {
                // 解析在子线程，回调在主线程
                val result = response.use { handler?.preProcess(call, it) } ?: return
                mainHandler.post { handler?.postProcess(result) }
            }
        })
    }

    companion object {
        private const val TAG = "HttpClient"
        /**
         * lazy is synchronized by default, so concurrent first calls still create a single
         * HttpClient, and instance() never returns null despite its nullable type.
         */
        private val client by lazy { HttpClient() }

        fun instance(): HttpClient? = client

        /**
         * Logs nothing unless HttpConfig.IS_DEBUG is set; params are printed through the map's
         * toString.
         */
        fun logHttpUrlInfo(url: String, params: Map<String, *>) {
            if (HttpConfig.IS_DEBUG) LogUtils.d(TAG, "url: $url params: $params")
        }
    }
}

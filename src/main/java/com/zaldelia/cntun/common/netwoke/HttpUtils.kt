/*
 * Sends HTTP requests through a shared client and adds a fixed set of device and app fields to
 * every request. Each public request method first runs appendPhoneInfo on its parameter maps,
 * changing the caller's maps in place, and then forwards them to the matching method on
 * HttpClient.instance(). If that instance is null, the call does nothing and the handler is never
 * called. The shorter overloads create an empty query map and pass it to a longer overload, which
 * fills it with the same fields. urlEncryptPost instead turns all fields into JSON, AES-encrypts
 * the JSON and sends it as one "params" field.
 */
package com.zaldelia.cntun.common.netwoke

import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.SPUtils
import com.zaldelia.cntun.common.netwoke.interceptor.TokenExpiredInterceptor
import com.zaldelia.cntun.common.netwoke.responsehandler.AbstractResponseHandler
import com.zaldelia.cntun.common.utils.AESUtils
import com.zaldelia.cntun.common.utils.URLEncoded
import com.zaldelia.cntun.ext.getDeviceName
import com.zaldelia.cntun.ext.getChannel
import com.zaldelia.cntun.ext.getEdition
import com.zaldelia.cntun.ext.getIP
import com.zaldelia.cntun.ext.getMask
import com.zaldelia.cntun.ext.getOSVersion
import com.zaldelia.cntun.ext.getPlatform
import com.zaldelia.cntun.ext.getPublishChannel
import com.zaldelia.cntun.ext.getSDKVersion
import com.zaldelia.cntun.ext.getToken
import com.zaldelia.cntun.ext.getVersion
import com.zaldelia.cntun.model.UserLoginInfo
import com.google.gson.Gson

import java.io.File

/**
 * desc   : http请求工具类，封装get、post、put、delete等请求
 */
object HttpUtils {

    var phoneInfoProvider: IPhoneInfoProvider? = null
    /**
     * 设置debug 还是release网络
     * @param debug true debug, false release
     */
    fun setDebug(debug: Boolean) {
        // Writes a global flag in HttpConfig, so the setting applies to every later request in the
        // process, not just the ones from this object.
        HttpConfig.IS_DEBUG = debug
    }


    fun bindPhoneInfoProvider(provider: IPhoneInfoProvider?) {
        phoneInfoProvider = provider
    }

    /**
     * 绑定token过期处理
     * @param expiredListener 拦截器
     */
    fun bindTokenExpired(expiredListener: TokenExpiredInterceptor.TokenExpiredListener?) {
        // The safe call means the listener is silently dropped if the client instance is null.
        HttpClient.instance()?.addTokenExpired(expiredListener)
    }

    /**
     * get请求
     * @param url 请求链接
     * @param queryParams url查询参数
     * @param handler 回调
     */
    fun <H : AbstractResponseHandler> get(
        url: String, queryParams: HashMap<String, String?>,
        handler: H?
    ) {
        // The caller's map is changed in place, so after the call it also holds the device fields
        // that were added.
        appendPhoneInfo(url, queryParams)

        HttpClient.instance()?.get(url, queryParams, handler)
    }

    fun <H : AbstractResponseHandler> urlRequstPost(
        url: String, urlRequstParams: HashMap<String, String?>,
        handler: H?
    ) {

        // The query map stays empty, so the device fields are only sent in the request body map.
        val urlQueryParams = HashMap<String, String>()

        appendPhoneInfo(url, urlRequstParams)

        HttpClient.instance()?.urlRequstPost(
            url,
            urlQueryParams,
            urlRequstParams,
            handler
        )
    }

    fun <H : AbstractResponseHandler> urlRequstPost(
        url: String, urlQueryParams: HashMap<String, String?>,
        urlRequstParams: HashMap<String, String?>, handler: H?
    ) {

        // Both maps get the same keys, so each device field is sent twice, once in the query and
        // once in the body.
        appendPhoneInfo(url, urlQueryParams)
        appendPhoneInfo(url, urlRequstParams)

        HttpClient.instance()
            ?.urlRequstPost(url, urlQueryParams, urlRequstParams, handler)
    }

    fun <H : AbstractResponseHandler> urlRequstPut(
        url: String, urlQueryParams: HashMap<String, String?>,
        urlRequstParams: HashMap<String, String?>, handler: H?
    ) {


        // Same as the POST version above: the device fields end up in both the query and the body.
        appendPhoneInfo(url, urlQueryParams)
        appendPhoneInfo(url, urlRequstParams)

        HttpClient.instance()
            ?.urlRequstPut(url, urlQueryParams, urlRequstParams, handler)
    }

    /**
     * Post请求，应用编码参数
     *
     * @param url             请求的URL
     * @param urlEncryptParams Post请求时要传入的URL编码参数
     * @param handler 请求返回处理类
     */
    fun <H : AbstractResponseHandler> urlEncryptPost(
        url: String, urlEncryptParams: MutableMap<String, in String>,
        handler: H?
    ) {

        // Left empty and never passed to appendPhoneInfo, so nothing is added to the query string
        // here.
        val urlQueryParams = HashMap<String, String>()
        // Runs before the JSON step so the device fields are encrypted together with the caller's
        // fields.
        appendPhoneInfo(url, urlEncryptParams)
        // 加密前打印日志
        HttpClient.logHttpUrlInfo(url, urlEncryptParams)
        val obj = Gson().toJson(urlEncryptParams)
        // Empties the caller's own map, so after this call it holds only the "params" key. For
        // example {"a":"1"} plus the device fields becomes one JSON string, then AES ciphertext,
        // then URL-encoded text stored under "params".
        urlEncryptParams.clear()
        val encoderUrl = URLEncoded.toURLEncoded(AESUtils.encrypt(obj))
        urlEncryptParams["params"] = encoderUrl
        HttpClient.instance()
            ?.urlEncodedPost(url, urlQueryParams, urlEncryptParams, handler)


    }

    /**
     * Post请求，应用String参数
     *
     * @param url             请求的URL
     * @param urlQueryParams  Post请求时要传入的URL查询参数
     * @param urlEncodedParams Post请求时要传入的URL编码参数
     * @param handler 请求返回处理类
     */
    fun <H : AbstractResponseHandler> urlEncodedPost(
        url: String,
        urlQueryParams: HashMap<String, String?>,
        urlEncodedParams: MutableMap<String, in String>,
        handler: H?
    ) {
        appendPhoneInfo(url, urlQueryParams)
        appendPhoneInfo(url, urlEncodedParams)
        HttpClient.instance()
            ?.urlEncodedPost(url, urlQueryParams, urlEncodedParams, handler)
    }

    /**
     * Post请求，应用String参数
     *
     * @param url             请求的URL
     * @param urlEncodedParams Post请求时要传入的URL编码参数
     * @param handler 请求返回处理类
     */
    fun <H : AbstractResponseHandler?> urlEncodedPost(
        url: String, urlEncodedParams: MutableMap<String, in String>,
        handler: H
    ) {
        // The 4-argument overload also runs appendPhoneInfo on this new map, so the query string
        // carries the device fields as well.
        val urlQueryParams = HashMap<String, String?>()

        urlEncodedPost(url, urlQueryParams, urlEncodedParams, handler)
    }

    /**
     * multipartPost请求，应用文件参数；
     * 可用于multipartPost上传文件
     *
     * @param url             请求的URL
     * @param urlQueryParams  Post请求时要传入的URL查询参数
     * @param multipartParams Post请求时要传入的String参数
     * @param multipartFileParams Post请求时要传入的文件参数
     * @param handler 请求返回处理类
     */
    fun <H : AbstractResponseHandler> multipartPost(
        url: String, urlQueryParams: HashMap<String, String?>,
        multipartParams: HashMap<String, String?>, multipartFileParams: HashMap<String, File?>,
        handler: H?
    ) {

        appendPhoneInfo(url, urlQueryParams)
        appendPhoneInfo(url, multipartParams)

        HttpClient.instance()?.multiPartPost(
            url,
            urlQueryParams,
            multipartParams,
            multipartFileParams,
            handler
        )
    }

    /**
     * multipartPost请求，应用String参数和文件参数；
     * 可用于multipartPost上传文件
     *
     * @param url             请求的URL
     * @param multipartParams Post请求时要传入的String参数
     * @param multipartFileParams Post请求时要传入的文件参数
     * @param handler 请求返回处理类
     */
    fun <H : AbstractResponseHandler> multipartPost(
        url: String,
        multipartParams: HashMap<String, String?>,
        multipartFileParams: HashMap<String, File?>,
        handler: H?
    ) {
        // The overload called below runs appendPhoneInfo on this same map again; it assigns the
        // same keys, so the second pass overwrites these entries.
        appendPhoneInfo(url, multipartParams)

        val urlQueryParams = HashMap<String, String?>()
        multipartPost(url, urlQueryParams, multipartParams, multipartFileParams, handler)
    }

    /**
     * multipartPost请求，应用文件参数；
     * 可用于multipartPost上传文件
     *
     * @param url             请求的URL
     * @param multipartFileParams Post请求时要传入的文件参数
     * @param handler 请求返回处理类
     */
    fun <H : AbstractResponseHandler> multipartPost(
        url: String, multipartFileParams: HashMap<String, File?>,
        handler: H?
    ) {
        val urlQueryParams = HashMap<String, String?>()
        // Kotlin picks the overload with a string map and a file map here, so this empty map is
        // used as the multipart string fields and gets filled with the device fields.
        multipartPost(url, urlQueryParams, multipartFileParams, handler)
    }

    /**
     * Delete请求，支持url查询参数
     *
     * @param url             请求的URL
     * @param queryParams  要传入的URL查询参数
     * @param handler 请求返回处理类
     */
    fun <H : AbstractResponseHandler> delete(
        url: String, queryParams: HashMap<String, String?>,
        handler: H?
    ) {
        appendPhoneInfo(url, queryParams)

        HttpClient.instance()?.delete(url, queryParams, handler)
    }


    /**
     * Put请求，应用String参数
     *
     * @param url             请求的URL
     * @param urlQueryParams  Put请求时要传入的URL查询参数
     * @param urlEncodedParams Put请求时要传入的URL编码参数
     * @param handler 请求返回处理类
     */
    fun <H : AbstractResponseHandler> urlEncodedPut(
        url: String,
        urlQueryParams: HashMap<String, String?>,
        urlEncodedParams: HashMap<String, String?>,
        handler: H?
    ) {
        appendPhoneInfo(url, urlQueryParams)
        appendPhoneInfo(url, urlEncodedParams)
        HttpClient.instance()
            ?.urlEncodedPut(url, urlQueryParams, urlEncodedParams, handler)
    }

    /**
     * Put请求，应用String参数
     *
     * @param url             请求的URL
     * @param urlEncodedParams Put请求时要传入的URL编码参数
     * @param handler 请求返回处理类
     */
    fun <H : AbstractResponseHandler?> urlEncodedPut(
        url: String,
        urlEncodedParams: HashMap<String, String?>,
        handler: H
    ) {
        // Filled by the 4-argument overload, so the device fields go into both the query and the
        // body.
        val urlQueryParams = HashMap<String, String?>()
        urlEncodedPut(url, urlQueryParams, urlEncodedParams, handler)
    }

    /**
     * Put请求，应用String参数和文件参数；
     * 可用于multipart上传文件
     *
     * @param url             请求的URL
     * @param urlQueryParams  Put请求时要传入的URL查询参数
     * @param multipartParams Put请求时要传入的String参数
     * @param multipartFileParams Put请求时要传入的文件参数
     * @param handler 请求返回处理类
     */
    fun <H : AbstractResponseHandler> multipartPut(
        url: String,
        urlQueryParams: HashMap<String, String?>,
        multipartParams: HashMap<String, String?>,
        multipartFileParams: HashMap<String, File?>,
        handler: H?
    ) {
        appendPhoneInfo(url, urlQueryParams)
        appendPhoneInfo(url, multipartParams)
        HttpClient.instance()
            ?.multiPartPut(url, urlQueryParams, multipartParams, multipartFileParams, handler)
    }

    /**
     * Put请求，应用String参数和文件参数；
     * 可用于multipart上传文件
     *
     * @param url             请求的URL
     * @param multipartParams Put请求时要传入的String参数
     * @param multipartFileParams Put请求时要传入的文件参数
     * @param handler 请求返回处理类
     */
    fun <H : AbstractResponseHandler> multipartPut(
        url: String,
        multipartParams: HashMap<String, String?>,
        multipartFileParams: HashMap<String, File?>,
        handler: H?
    ) {

        // Filled by the longer overload, so both the query map and the multipart string fields get
        // the device fields.
        val urlQueryParams = HashMap<String, String?>()

        multipartPut(url, urlQueryParams, multipartParams, multipartFileParams, handler)
    }

    /**
     * Because of the "in String" bound, a map whose values are String? or Any can also be passed.
     * Each key is set with a plain assignment, so values the caller already set under these names
     * are replaced.
     */
    fun appendPhoneInfo(url: String, params: MutableMap<String, in String>) {

        var token = ""
        // 非 /v4/ 接口使用另一套参数值
        val needAddV4Path = !url.contains("/v4/")
        // The token is only looked up when a logged-in user with a non-empty token exists;
        // otherwise it stays "".
        val userInfo = UserLoginInfo.getCurrent()
        if (userInfo != null && !TextUtils.isEmpty(userInfo.token)) {
            token = getToken(needAddV4Path)
        }

        params["version"] = getVersion(needAddV4Path)

        params["mask"] = getMask(needAddV4Path)

        params["edition"] = getEdition(needAddV4Path)

        params["publish_channel"] = getPublishChannel(needAddV4Path)

        // Reads the value saved under "OUT_IP_PARATER" in the default SPUtils preferences, or ""
        // if it was never saved, and passes it to getIP.
        params["ip"] =
            getIP(needAddV4Path, SPUtils.getInstance().getString("OUT_IP_PARATER", ""))

        params["platform"] = getPlatform(needAddV4Path)

        params["channel"] = getChannel(needAddV4Path)

        // A request without a logged-in user has no "token" key at all, not an empty one. A
        // "token" entry already in a reused map is left as it was.
        if (!TextUtils.isEmpty(token)) {
            params["token"] = token
        }

        params["os_version"] = getOSVersion(needAddV4Path)

        params["sdk_int"] = getSDKVersion(needAddV4Path)

        params["device_name"] = getDeviceName(needAddV4Path)

        // Only the URL is logged; the parameter values are not written to the log here.
        Log.d("----params----", "---url--" + url)
    }
}

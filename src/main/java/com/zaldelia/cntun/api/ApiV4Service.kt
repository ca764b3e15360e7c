/*
 * Declares the v4 endpoints as a Retrofit service. Every method is a form-encoded POST to a path
 * constant from HttpURLConstant, and each @Field argument becomes one form entry under its key.
 * Each call returns an RxJava Observable of HttpResult wrapping a typed payload. The request is
 * sent only when the Observable is subscribed, and network failures or non-2xx statuses arrive
 * through onError.
 */
package com.zaldelia.cntun.api

import com.belvitec.sharedcommon.model.databean.HttpResult
import com.belvitec.sharedcommon.model.databean.TencentCOSUploadInfo
import com.zaldelia.cntun.httpagent.HttpURLConstant
import com.zaldelia.cntun.model.AcceleratorInfoData
import com.zaldelia.cntun.model.ExclusiveData
import com.zaldelia.cntun.model.OrderIpData
import com.zaldelia.cntun.model.OrderList
import com.zaldelia.cntun.model.PayOrderData
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.model.VipData
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * v4 接口，表单参数由 ParamsInterceptor 加密成 params 字段。
 * 无参数的接口传一个空的 lime 字段（表单提交至少要有一个字段）。
 */
interface ApiV4Service {

    /**
     * Sends phone and phone_code together with the ty_ticket and ty_rand_str pair. The payload
     * type is Any, so callers can rely only on the HttpResult envelope.
     */
    @FormUrlEncoded
    @POST(HttpURLConstant.VERIFYSMS2)
    fun verifySms2(
        @Field("phone") phone: String,
        @Field("phone_code") phoneCode: String,
        @Field("ty_ticket") ticket: String,
        @Field("ty_rand_str") randStr: String
    ): Observable<HttpResult<Any>>

    /**
     * Sends username, sms_code and phone_code, and yields UserLoginInfo as the HttpResult payload.
     */
    @FormUrlEncoded
    @POST(HttpURLConstant.LOGIN_BY_PHONE)
    fun loginByPhone(
        @Field("username") username: String,
        @Field("sms_code") smsCode: String,
        @Field("phone_code") phoneCode: String
    ): Observable<HttpResult<UserLoginInfo>>

    /**
     * code 2：需要实名认证，3：设备数超限
     */
    @FormUrlEncoded
    @POST(HttpURLConstant.ACCELERATOR_GLOBAL_VALUE)
    fun acceleratorGlobal(@Field("game_id") gameId: String): Observable<HttpResult<AcceleratorInfoData>>

    /**
     * Takes only the placeholder lime field. gameExclusiveList, productExclusiveList and buyOrder
     * have the same shape and differ only in path and payload type.
     */
    @FormUrlEncoded
    @POST(HttpURLConstant.ORDEREXCLUSIVELIST)
    fun orderExclusiveList(@Field("lime") lime: String): Observable<HttpResult<OrderIpData>>

    @FormUrlEncoded
    @POST(HttpURLConstant.GAME_EXCLUSIVE_LIST)
    fun gameExclusiveList(@Field("lime") lime: String): Observable<HttpResult<ExclusiveData>>

    @FormUrlEncoded
    @POST(HttpURLConstant.PRODUCT_EXCLUSIVE_LIST)
    fun productExclusiveList(@Field("lime") lime: String): Observable<HttpResult<VipData>>

    /**
     * Four string fields sent as given, with no checking here; the reply payload is PayOrderData.
     */
    @FormUrlEncoded
    @POST(HttpURLConstant.PAY_EXCLUSIVE)
    fun payExclutive(
        @Field("product_id") productId: String,
        @Field("app_id") appId: String,
        @Field("area_id") areaId: String,
        @Field("pay_type") payType: String
    ): Observable<HttpResult<PayOrderData>>

    @FormUrlEncoded
    @POST(HttpURLConstant.BUY_ORDER)
    fun buyOrder(@Field("lime") lime: String): Observable<HttpResult<OrderList>>

    /**
     * Sends the avatar value as one field; the reply carries no typed payload.
     */
    @FormUrlEncoded
    @POST(HttpURLConstant.UPDATE_AVATAR_URL)
    fun updateAvatarUrl(@Field("avatar") avatar: String): Observable<HttpResult<Any>>

    /**
     * type is an Int that Retrofit writes into the form as its decimal string, so 1 is sent as
     * type=1. md5 and mime_type are sent as given.
     */
    @FormUrlEncoded
    @POST(HttpURLConstant.TENCENT_COS_TOKEN)
    fun getTencentCosUploadUrl(
        @Field("md5") md5: String,
        @Field("mime_type") mimeType: String,
        @Field("type") type: Int
    ): Observable<HttpResult<TencentCOSUploadInfo>>
}

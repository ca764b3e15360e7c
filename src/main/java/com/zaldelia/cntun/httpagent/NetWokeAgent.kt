/*
 * Wraps each server call the app makes in one function. The function collects the request fields
 * into a HashMap of strings and passes that map, an endpoint constant from HttpURLConstant and the
 * caller's response handler to HttpUtils. Every function except the last three goes through
 * HttpUtils.urlEncryptPost, while postOrder, postIpVipList and postExclusiveGameList use
 * HttpUtils.urlEncodedPost. Nothing is kept between calls, because each function builds a fresh
 * map and returns Unit, so the result reaches the caller only through the handler. Numbers and
 * coded values travel as strings, and several functions fix paging values themselves.
 */
package com.zaldelia.cntun.httpagent

import com.zaldelia.cntun.common.netwoke.HttpUtils
import com.zaldelia.cntun.common.netwoke.responsehandler.AmbJsonResponseHandler
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonArrayResponseHandler
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.model.AcceleratorInfoData
import com.zaldelia.cntun.model.AppUpdateData
import com.zaldelia.cntun.model.CertificationData
import com.zaldelia.cntun.model.ConnectStopData
import com.zaldelia.cntun.model.ExclusiveData
import com.zaldelia.cntun.model.FeedbackListData
import com.zaldelia.cntun.model.FeedbackTypeDataLite
import com.zaldelia.cntun.model.GameCategoryData
import com.zaldelia.cntun.model.GameFavoriteData
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.model.HelperListData
import com.zaldelia.cntun.model.IPListItemData
import com.zaldelia.cntun.model.JpushTagData
import com.zaldelia.cntun.model.MessageListData
import com.zaldelia.cntun.model.MessageUnreadCountData
import com.zaldelia.cntun.model.OrderData
import com.zaldelia.cntun.model.QiNiuTokenData
import com.zaldelia.cntun.model.RecomdAreaData
import com.zaldelia.cntun.model.ShareInfoData
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.model.api3.BannerHomeData

/**
 * A singleton with no fields, so its functions need no setup and can be called in any order. The
 * map keys, not the Kotlin parameter names, are what reach HttpUtils. Renaming a parameter is
 * therefore harmless, but editing a key string changes the request.
 */
object NetWokeAgent {

    /***
     * 发送验证码
     *
     * @param phone
     * @param phoneCode 86
     * @param responseHandler
     */
    fun postSmsCode(phone: String, phoneCode: String, responseHandler: SimpleJsonResponseHandler) {
        // Phone and dialing code are forwarded unchanged. Nothing here checks for an empty or
        // malformed number, so any validation has to happen before this call.
        val map = HashMap<String, String>()
        map.put("phone", phone)
        map.put("phone_code", phoneCode)
        HttpUtils.urlEncryptPost(HttpURLConstant.PUST_SMS_CODE, map, responseHandler)
    }

    fun postSmsCode2(
        phone: String,
        phoneCode: String,
        ty_ticket: String,
        ty_rand_str: String,
        responseHandler: SimpleJsonResponseHandler
    ) {
        // Builds the same two fields as postSmsCode plus ty_ticket and ty_rand_str, and sends them
        // to a separate endpoint, POST_SMS_CODE2. All four values come straight from the caller.
        val map = HashMap<String, String>()
        map["phone"] = phone
        map["phone_code"] = phoneCode
        map["ty_ticket"] = ty_ticket
        map["ty_rand_str"] = ty_rand_str
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_SMS_CODE2, map, responseHandler)
    }

    /**
     * 微信登录，获取access_token码
     *
     * @param code        微信登录code
     * @param responseHandler 返回参数:{"data":{"user_data":{<用户信息>....},"zone":1(所在区域 0港澳台 1国内),"sns_info":{<绑定的sns信息>...}}}
     */
    fun postWechatLogin(code: String, responseHandler: JsonResponseHandler<UserLoginInfo>) {
        // Only the login code is sent. The reply is handed to a handler typed for UserLoginInfo,
        // the same model the phone, email and one-tap login functions use.
        val map = HashMap<String, String>()
        map.put("code", code)
        HttpUtils.urlEncryptPost(HttpURLConstant.PUST_WECHAT_LOGOUT, map, responseHandler)
    }

    /**
     * 保存手机号码
     *
     * @param phone
     * @param code
     * @param responseHandler
     */
    fun postChangePhone(phone: String, code: String, responseHandler: SimpleJsonResponseHandler) {
        // The verification code goes out under the key sms_code, the same key the login functions
        // use, even though the parameter here is called code.
        val map = HashMap<String, String>()
        map.put("phone", phone)
        map.put("sms_code", code)
        HttpUtils.urlEncryptPost(HttpURLConstant.PUST_CHANGE_PHONE, map, responseHandler)
    }


    /**
     * 建立连接
     *
     * @param gameId
     * @param responseHandler
     * @deprecated
     */
    @Deprecated("interface has changed to accelerator-global", replaceWith = ReplaceWith("ApiV4Service.acceleratorGlobal"))
    fun postConnectAccelerator(gameId: String, responseHandler: JsonResponseHandler<AcceleratorInfoData?>) {
        // This function is deprecated at the default warning level, so existing call sites still
        // compile. Its request carries only game_id.
        val map = HashMap<String, String>()
        map["game_id"] = gameId
        HttpUtils.urlEncryptPost(
            HttpURLConstant.POST_CONNECT_ACCELERATOR,
            map,
            responseHandler
        )
    }

    /**
     * 连接心跳
     *
     * @param gameId
     * @param serverId
     * @param connectIp
     * @param proxyMode 代理模式, 1:国内模式 2:国际模式 3:反代模式 4:带宽模式
     * @param pings     丢包率
     * @param network   网络类型 wifi-> 1 4G-> 2 3G-> 3 2G-> 4
     * @param responseHandler
     */
    fun postConnectHeartBeat(
        gameId: String, serverId: String, connectIp: String, proxyMode: String, pings: String, network: String,
        responseHandler: SimpleJsonResponseHandler
    ) {
        // All six values are sent exactly as the caller formats them. The proxy-mode and network
        // codes listed in the doc comment are not checked here, so an unknown code such as "9" is
        // passed through.
        val map = HashMap<String, String>()
        map.put("game_id", gameId)
        map.put("server_id", serverId)
        map.put("connect_ip", connectIp)
        map.put("proxy_mode", proxyMode)
        map.put("pings", pings)
        map.put("network", network)
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_CONNECT_HEART_BEAT, map, responseHandler)
    }

    /**
     * 连接成功
     *
     * @param gameId
     * @param serverId
     * @param connectIp
     * @param proxyMode     代理模式, 1:国内模式 2:国际模式 3:反代模式
     * @param network       网络类型 wifi-> 1 4G-> 2 3G-> 3 2G-> 4
     * @param responseHandler
     */
    fun postConnectSuccess(
        gameId: String, serverId: String, connectIp: String, proxyMode: String, network: String,
        responseHandler: SimpleJsonResponseHandler
    ) {
        // Sends the same fields as the heartbeat except pings, to its own endpoint. The doc
        // comment lists one fewer proxy mode than the heartbeat's, but the code accepts any string
        // in both.
        val map = HashMap<String, String>()
        map.put("game_id", gameId)
        map.put("server_id", serverId)
        map.put("connect_ip", connectIp)
        map.put("proxy_mode", proxyMode)
        map.put("network", network)
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_CONNECT_SUCCESS, map, responseHandler)
    }

    /**
     * 结束连接
     *
     * @param gameId
     * @param responseHandler
     */
    fun postConnectStop(gameId: String, responseHandler: JsonResponseHandler<ConnectStopData>) {
        // Only game_id is sent. The reply is parsed through a handler typed for ConnectStopData
        // rather than the plain handler used by the other connect reports.
        val map = HashMap<String, String>()
        map.put("game_id", gameId)
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_CONNECT_STOP, map, responseHandler)
    }

    /**
     * 建立连接
     *
     * @param responseHandler {"data":{<服务器信息>....}}
     */
    @Deprecated(
        "garbage",
        replaceWith = ReplaceWith("ApiV4Service.acceleratorGlobal"),
        level = DeprecationLevel.ERROR,
    )
    /**
     * DeprecationLevel.ERROR makes every Kotlin call site fail to compile. The body still posts
     * game_id to ACCELERATOR_GLOBAL with a handler typed for String.
     */
    fun postAccelerator(gameId: String, responseHandler: JsonResponseHandler<String>) {
        val map = HashMap<String, String>()
        map.put("game_id", gameId)
        HttpUtils.urlEncryptPost(HttpURLConstant.ACCELERATOR_GLOBAL, map, responseHandler)
    }

    /**
     * 上报后台断开连接
     *
     * @param code
     * @param responseHandler
     */
    fun postConnectOffline(
        code: String,
        responseHandler: SimpleJsonResponseHandler
    ) {
        // The single code value is forwarded as given.
        val map = HashMap<String, String>()
        map["code"] = code
        HttpUtils.urlEncryptPost(
            HttpURLConstant.POST_CONNECT_OFFLINE,
            map,
            responseHandler,
        )
    }

    /**
     * 客户端版本更新
     *
     * @param responseHandler
     */
    fun postAppVersion(
        responseHandler: JsonResponseHandler<AppUpdateData>,
    ) {
        // The map stays empty, so this layer adds no request fields and only the endpoint and
        // handler distinguish the call. postShareInfo, postUserInfo, postUserLogout,
        // postGameCategory and the other empty-map functions follow the same pattern.
        val map = HashMap<String, String>()
        HttpUtils.urlEncryptPost(
            HttpURLConstant.PUST_APP_VERSION,
            map,
            responseHandler,
        )
    }

    /**
     * 分享信息
     *
     * @param responseHandler
     */
    fun postShareInfo(
        responseHandler: JsonResponseHandler<ShareInfoData>,
    ) {
        val map = HashMap<String, String>()
        HttpUtils.urlEncryptPost(
            HttpURLConstant.PUST_SHARE_INFO,
            map,
            responseHandler,
        )
    }

    /**
     * 获取热门游戏列表
     *
     * @param responseHandler
     */
    fun postGameHot(
        responseHandler: JsonResponseHandler<GameCategoryData>,
        key: String,
    ) {
        // Page, type and size are fixed at "1", "2" and "25", so this always asks for the first
        // page of size 25. postGameHotList builds the identical map with a caller-chosen page, so
        // calling it with page "1" produces the same request.
        val map = HashMap<String, String>()
        map["key"] = key
        map["page"] = "1"
        map["type"] = "2"
        map["size"] = "25"
        HttpUtils.urlEncryptPost(
            HttpURLConstant.PUST_GAME_LIST,
            map,
            responseHandler,
        )
    }

    /**
     * Matches postGameHot except that page comes from the caller. Like postGameList, it posts to
     * PUST_GAME_LIST with type "2" and size "25".
     */
    fun postGameHotList(
        responseHandler: JsonResponseHandler<GameCategoryData>,
        key: String,
        page: String
    ) {
        val map = HashMap<String, String>()
        map["key"] = key
        map["page"] = page
        map["type"] = "2"
        map["size"] = "25"
        HttpUtils.urlEncryptPost(
            HttpURLConstant.PUST_GAME_LIST,
            map,
            responseHandler,
        )
    }

    /**
     * Unlike the list functions, this sends no type field and uses size "50" instead of "25". The
     * search text is forwarded unchanged.
     */
    fun postGameSearch(
        search: String,
        page: String,
        responseHandler: JsonResponseHandler<GameCategoryData>
    ) {
        val map = HashMap<String, String>()
        map["search"] = search
        map["page"] = page
        map["size"] = "50"
        HttpUtils.urlEncryptPost(
            HttpURLConstant.POST_GAME_SEARCH,
            map,
            responseHandler,
        )
    }

    /**
     * 获取用户信息
     *
     * @param responseHandler
     */
    fun postUserInfo(responseHandler: JsonResponseHandler<UserLoginInfo>) {
        val map = HashMap<String, String>()
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_USER_INFO, map, responseHandler)
    }

    /**
     * 上传头像
     *
     * @param avatar          头像url地址
     * @param responseHandler
     */
    fun postUserAvatar(avatar: String, responseHandler: SimpleJsonResponseHandler) {
        // The avatar value is sent as an already-built URL string. This function does not upload
        // any image data itself.
        val map = HashMap<String, String>()
        map.put("avatar", avatar)
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_USER_AVATER, map, responseHandler)
    }

    /**
     * 手机号码登陆
     *
     * @param username
     * @param smsCode
     * @param responseHandler 返回参数:{"data":{"user_data":{<用户信息>....},"zone":1(所在区域 0港澳台 1国内)}}
     */
    @Deprecated(
        "not use any more",
        replaceWith = ReplaceWith("ApiV4Service.loginByPhone"),
        level = DeprecationLevel.ERROR,
    )
    /**
     * The ERROR deprecation blocks compilation of any call that omits snsId. Such calls resolve to
     * this overload because the other overload requires an Int snsId.
     */
    fun postCodeLogin(
        username: String, smsCode: String,
        responseHandler: JsonResponseHandler<UserLoginInfo>,
    ) {
        val map = HashMap<String, String>()
        map.put("username", username)
        map.put("sms_code", smsCode)
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_USER_LOGIN, map, responseHandler)
    }

    /**
     * 第三方登陆，绑定手机号码登陆，sns：用于第三方登录时候，把第三方的id、昵称、头像传入
     *
     * @param username
     * @param smsCode
     * @param snsId
     * @param responseHandler 返回参数:{"data":{"user_data":{<用户信息>....},"zone":1(所在区域 0港澳台 1国内)}}
     */
    fun postCodeLogin(
        username: String,
        smsCode: String,
        snsId: Int,
        responseHandler: JsonResponseHandler<UserLoginInfo>,
    ) {
        // Posts to POST_USER_LOGIN, the same endpoint as the other overload and postEmailLogin. It
        // adds sns_id as a decimal string, so an snsId of 42 is sent as "42".
        val map = HashMap<String, String>()
        map.put("username", username)
        map.put("sms_code", smsCode)
        map.put("sns_id", snsId.toString() + "")
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_USER_LOGIN, map, responseHandler)
    }

    /**
     * 邮箱登陆
     *
     * @param username
     * @param password
     * @param responseHandler 返回参数:{"data":{"user_data":{<用户信息>....},"zone":1(所在区域 0港澳台 1国内)}}
     */
    fun postEmailLogin(
        username: String, password: String,
        responseHandler: JsonResponseHandler<UserLoginInfo>,
    ) {
        // Reuses POST_USER_LOGIN, sending password where the phone login sends sms_code. These
        // requests differ only in which keys are present, so key names must not be changed
        // independently.
        val map = HashMap<String, String>()
        map.put("username", username)
        map.put("password", password)
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_USER_LOGIN, map, responseHandler)
    }

    /**
     * 手机号一键登录
     *
     * @param accessToken
     * @param responseHandler 返回参数:{"data":{"user_data":{<用户信息>....},"zone":1(所在区域 0港澳台 1国内)}}
     */
    fun postFastLogin(
        accessToken: String,
        responseHandler: JsonResponseHandler<UserLoginInfo>,
    ) {
        // The one-tap token is sent under access_token to its own endpoint. The reply uses the
        // same UserLoginInfo handler type as the other logins.
        val map = HashMap<String, String>()
        map["access_token"] = accessToken
        HttpUtils.urlEncryptPost(
            HttpURLConstant.POST_PHONE_FAST_LOGIN,
            map,
            responseHandler
        )
    }

    /**
     * 退出登录
     *
     * @param responseHandler
     */
    fun postUserLogout(responseHandler: SimpleJsonResponseHandler) {
        val map = HashMap<String, String>()
        HttpUtils.urlEncryptPost(HttpURLConstant.PUST_USER_LOGOUT, map, responseHandler)
    }

    /**
     * 添加游戏
     *
     * @param gameName
     * @param packageName
     * @param responseHandler
     */
    fun postAddGame(
        gameName: String,
        packageName: String,
        responseHandler: SimpleJsonResponseHandler
    ) {
        // Game name and package name are forwarded unchanged. The reply goes to a
        // SimpleJsonResponseHandler, so no typed model is expected back.
        val map = HashMap<String, String>()
        map.put("game_name", gameName)
        map.put("package_name", packageName)
        HttpUtils.urlEncryptPost(HttpURLConstant.PUST_ADD_GAME, map, responseHandler)
    }

    /**
     * 根据包名列表--匹配游戏服务器信息
     *
     * @param packages        多个包名用逗号分开，如：com.acc.v1game,com.acc.v2game
     * @param responseHandler
     */
    fun postGamePackages(
        packages: String,
        responseHandler: JsonArrayResponseHandler<GameListData>,
    ) {
        // All package names travel in one field. The caller joins them with commas, so "a.b,c.d"
        // is one value, not two parameters. The reply is handled as an array of GameListData.
        val map = HashMap<String, String>()
        map.put("packages", packages)
        HttpUtils.urlEncryptPost(HttpURLConstant.PUST_GAME_PACKAGES, map, responseHandler)
    }

    /***
     * 推荐区
     * @param responseHandler
     */
    fun postRecommendArea(responseHandler: JsonResponseHandler<RecomdAreaData?>) {
        val map = HashMap<String, String>()
        map.put("lime", "")
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_RECOMEND_AREA, map, responseHandler)
    }

    /**
     * 游戏分类
     *
     * @param responseHandler
     */
    fun postGameCategory(
        responseHandler: JsonArrayResponseHandler<GameCategoryData>,
    ) {
        // This sends an empty map and expects a JsonArrayResponseHandler, unlike the object-typed
        // handler of the game list functions that share the GameCategoryData model.
        val map = HashMap<String, String>()
        HttpUtils.urlEncryptPost(HttpURLConstant.PUST_GAME_CATEGORY, map, responseHandler)
    }

    /**
     * 获取游戏列表页轮播
     *
     * @param responseHandler
     */
    fun postGameBanner(
        responseHandler: JsonResponseHandler<BannerHomeData>, type: Int
    ) {
        // The Int type is converted with toString, so a type of 3 is sent as "3".
        val map = HashMap<String, String>()
        map["type"] = type.toString()
        HttpUtils.urlEncryptPost(HttpURLConstant.PUST_GAME_BANNER, map, responseHandler)
    }

    /**
     * 获取游戏列表
     *
     * @param categoryID
     * @param responseHandler
     */
    fun postGameList(
        categoryID: String,
        page: String,
        responseHandler: JsonResponseHandler<GameCategoryData>,
    ) {
        // The category ID goes out under the key "key", the same key postGameHot and
        // postGameHotList fill with their own key argument. All three build the same map shape and
        // post to PUST_GAME_LIST.
        val map = HashMap<String, String>()
        map["key"] = categoryID
        map["page"] = page
        map["type"] = "2"
        map["size"] = "25"
        HttpUtils.urlEncryptPost(
            HttpURLConstant.PUST_GAME_LIST,
            map,
            responseHandler,
        )
    }

    /**
     * 游戏收藏
     *
     * @param gameID
     * @param responseHandler
     */
    fun postGameFavorite(gameID: String, responseHandler: JsonResponseHandler<GameFavoriteData>) {
        // The game identifier is sent under the generic key "id".
        val map = HashMap<String, String>()
        map.put("id", gameID)
        HttpUtils.urlEncryptPost(HttpURLConstant.PUST_GAME_FAVORITE, map, responseHandler)
    }

    /***
     * 获取消息列表
     * @param responseHandler
     */
    fun postMessageList(responseHandler: JsonResponseHandler<MessageListData?>) {
        // Page "1" and size "500" are fixed. Callers cannot ask for any other page or size through
        // this function.
        val map = HashMap<String, String>()
        map["page"] = "1"
        map["size"] = "500"
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_MESSAGE_LIST, map, responseHandler)
    }

    /**
     * 通知消息阅读
     *
     * @param id
     * @param responseHandler
     */
    fun postMessageRead(id: String, responseHandler: SimpleJsonResponseHandler) {
        // The message identifier is forwarded under "id". The reply needs only the plain handler.
        val map = HashMap<String, String>()
        map["id"] = id
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_MESSAGE_READ, map, responseHandler)
    }

    /**
     * Another empty-map call. The count arrives through a handler typed for
     * MessageUnreadCountData.
     */
    fun postMessageUnreadCount(responseHandler: JsonResponseHandler<MessageUnreadCountData>) {
        val map = HashMap<String, String>()
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_MESSAGE_UNREAD_COUNT, map, responseHandler)
    }

    /**
     * @param level
     * @param tag
     * @param comment
     * @param responseHandler
     */
    fun postConnectScore(
        level: String,
        tag: String,
        comment: String,
        responseHandler: SimpleJsonResponseHandler
    ) {
        // Level, tag and comment are all strings from the caller, with no conversion or checks.
        val map = HashMap<String, String>()
        map.put("level", level)
        map.put("tag", tag)
        map.put("comment", comment)
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_CONNECT_SCORE, map, responseHandler)
    }

    /**
     * 获取反馈类型
     *
     * @param responseHandler
     */
    fun postFeedbackType(responseHandler: JsonArrayResponseHandler<FeedbackTypeDataLite>) {
        val map = HashMap<String, String>()
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_FEEDBACK_TYPE, map, responseHandler)
    }

    /**
     * pc端链接列表
     *
     * @param responseHandler
     */
    fun postHelperList(responseHandler: JsonResponseHandler<HelperListData?>) {
        val map = HashMap<String, String>()
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_HELPER_LIST, map, responseHandler)
    }

    /***
     * 反馈列表
     * @param status
     * @param page
     * @param responseHandler
     */
    fun postFeedbackList(
        status: String,
        page: String,
        responseHandler: JsonResponseHandler<FeedbackListData?>
    ) {
        // Status and page come from the caller, and size is fixed at "25", the same page size the
        // game lists use.
        val map = HashMap<String, String>()
        map["status"] = status
        map["page"] = page
        map["size"] = "25"
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_FEEDBACK_LIST, map, responseHandler)
    }

    /***
     * 添加反馈
     * @param type
     * @param issues
     * @param contact
     * @param images
     * @param responseHandler
     */
    fun postAddFeedback(
        type: Int,
        issues: String,
        contact: String,
        images: String,
        responseHandler: SimpleJsonResponseHandler
    ) {
        // The Int type is converted to a decimal string. The images value is a single string
        // passed through unchanged, so several images must already be combined by the caller.
        val map = HashMap<String, String>()
        map["type"] = type.toString() + ""
        map["issues"] = issues
        map["contact"] = contact
        map["images"] = images
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_ADD_FEEDBACK, map, responseHandler)
    }

    /**
     * 继续问错误
     *
     * @param id
     * @param responseHandler
     */
    fun postReportFeedback(
        id: String,
        responseHandler: SimpleJsonResponseHandler
    ) {
        // Only the feedback id is sent, using the same "id" key as postMessageRead and
        // postGameFavorite but to a different endpoint.
        val map = HashMap<String, String>()
        map["id"] = id
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_REPORT_FEEDBACK, map, responseHandler)
    }

    /***
     * token
     * @param responseHandler
     */
    fun postQiniuToken(responseHandler: JsonResponseHandler<QiNiuTokenData?>) {
        // An empty-map call whose reply is typed for QiNiuTokenData. Callers then use that token
        // elsewhere.
        val map = HashMap<String, String>()
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_QINIU_TOKEN, map, responseHandler)
    }

    /**
     * JPUSH TAG
     *
     * @param responseHandler
     */
    fun postJpushTag(responseHandler: JsonResponseHandler<JpushTagData?>) {
        // An empty-map call whose reply is typed for JpushTagData.
        val map = HashMap<String, String>()
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_JPUSH_TAG, map, responseHandler)
    }

    /**
     * 上报连接日志
     * @param game_id 游戏ID
     * @param server_id 服务器ID
     * @param connect_log
     * @param mode
     * @param responseHandler
     */
    fun postConnectLog(game_id: String, server_id: String, connect_log: String, mode: String, responseHandler: SimpleJsonResponseHandler) {
        // Game and server ids, the log text and the mode are sent under their snake_case names.
        // The endpoint constant is POST_REPORT_STATU.
        val map = HashMap<String, String>()
        map["game_id"] = game_id
        map["server_id"] = server_id
        map["connect_log"] = connect_log
        map["mode"] = mode
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_REPORT_STATU, map, responseHandler)
    }

    /**
     * 功能上报
     *
     * @param game_id
     * @param dns
     * @param log
     * @param responseHandler
     */
    fun postSpeedLog(game_id: String, dns: String, log: String, responseHandler: SimpleJsonResponseHandler) {
        // The three values go out as game_id, dns and log. This uses a different endpoint,
        // POST_REPORT_LOG, from postConnectLog.
        val map = HashMap<String, String>()
        map["game_id"] = game_id
        map["dns"] = dns
        map["log"] = log
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_REPORT_LOG, map, responseHandler)
    }

    /**
     * This is the only function that takes an AmbJsonResponseHandler. The id parameter is sent
     * under the key "idcode", not "id".
     */
    fun postCertification(
        name: String,
        id: String,
        handler: AmbJsonResponseHandler<CertificationData?>,
    ) {
        val map = HashMap<String, String>()
        map["name"] = name
        map["idcode"] = id
        HttpUtils.urlEncryptPost(HttpURLConstant.POST_CERTIFICATION, map, handler)
    }

    /**
     * 获取支付信息
     *
     * @param responseHandler {"data":[<商品信息>,......]}
     */
    fun postOrder(responseHandler: JsonResponseHandler<OrderData?>) {
        // This call and the two after it go through HttpUtils.urlEncodedPost rather than
        // urlEncryptPost. Moving any of them to the other entry point changes how HttpUtils
        // handles the request.
        val map = HashMap<String, String>()
        HttpUtils.urlEncodedPost(HttpURLConstant.POST_ORDER, map, responseHandler)
    }

    /**
     * Sends an empty map to EXCLUSIVE_PACKAGE_LIST through urlEncodedPost. The reply is typed for
     * IPListItemData.
     */
    fun postIpVipList(
        responseHandler: JsonResponseHandler<IPListItemData?>,
    ) {
        val map = HashMap<String, String>()
        HttpUtils.urlEncodedPost(HttpURLConstant.EXCLUSIVE_PACKAGE_LIST, map, responseHandler)
    }

    /**
     * Sends an empty map to EXCLUSIVE_LIST through urlEncodedPost. The reply is typed for
     * ExclusiveData.
     */
    fun postExclusiveGameList(responseHandler: JsonResponseHandler<ExclusiveData?>) {
        val map = HashMap<String, String>()
        HttpUtils.urlEncodedPost(HttpURLConstant.EXCLUSIVE_LIST, map, responseHandler)
    }
}

/*
 * Holds the server addresses the HTTP agent calls, kept as strings in one singleton object. The
 * base address comes from the cntun.server system property when it is set, otherwise from a fixed
 * default. Each var endpoint joins that base with a path once, when the object is first
 * initialized. Each const val keeps only a path, which callers must join to a host themselves. The
 * system property therefore has to be set before the object is first accessed for the var
 * endpoints to use it.
 */
package com.zaldelia.cntun.httpagent

object HttpURLConstant {

    /**
     * Reassigning this later does not change the var endpoints below, because their joined strings
     * were built from the earlier base. For example, with base B, POST_USER_INFO stays B +
     * "v4/user/info".
     */
    var HOST_URL = System.getProperty("cntun.server") ?: "https://api.accel-service.example/"

    //短信验证码
    const val SEND_SMS_CODE = "v4/verify/sms"

    //获取配置文件
    const val GET_CONFIG = "v4/config"

    //短信验证码V2
    const val VERIFYSMS2 = "v4/verify/sms-v2"

    //发送短信验证码地址
    var PUST_SMS_CODE = HOST_URL + SEND_SMS_CODE
    /**
     * Built from the VERIFYSMS2 path above, so the const path and this full address name the same
     * endpoint.
     */
    var POST_SMS_CODE2 = HOST_URL + VERIFYSMS2

    // 微信号登陆
    var PUST_WECHAT_LOGOUT = HOST_URL + "v4/login/wechat-login"
    // 变更手机号
    var PUST_CHANGE_PHONE = HOST_URL + "v4/user/change-phone"

    //快速链接
    var POST_CONNECT_ACCELERATOR = HOST_URL + "v4/connect/accelerator"
    //链接心跳
    var POST_CONNECT_HEART_BEAT = HOST_URL + "v4/connect/heartbeat"
    //链接成功上报
    var POST_CONNECT_SUCCESS = HOST_URL + "v4/connect/connect"
    //连接停止上报
    var POST_CONNECT_STOP = HOST_URL + "v4/connect/stop"
    //连接下线上报
    var POST_CONNECT_OFFLINE = HOST_URL + "v4/connect/offline"
    //分享信息
    var PUST_SHARE_INFO = HOST_URL + "v4/share/info"
    //获取最新版本
    var PUST_APP_VERSION = HOST_URL + "v4/version/upgrade"

    //热门游戏
    var POST_GAME_HOT = HOST_URL + "v3/game/hot"

    //搜索游戏
    var POST_GAME_SEARCH = HOST_URL + "v4/game/search"

    //获取用户信息
    var POST_USER_INFO = HOST_URL + "v4/user/info"
    //上传用户头像Url
    var POST_USER_AVATER = HOST_URL + "v4/user/avatar"

    //手机号登陆
    var POST_USER_LOGIN = HOST_URL + "v4/login/login"
    //手机号快速登录
    var POST_PHONE_FAST_LOGIN = HOST_URL + "v4/login/phone-fast-login"
    // 退出登录
    var PUST_USER_LOGOUT = HOST_URL + "v4/login/logout"

    //游戏包列表
    var PUST_GAME_PACKAGES = HOST_URL + "v4/game/packages"
    //添加游戏
    var PUST_ADD_GAME = HOST_URL + "v4/game/report-add-game"
    //游戏分类
    var PUST_GAME_CATEGORY = HOST_URL + "v4/game/category"
    //游戏Banner
    var PUST_GAME_BANNER = HOST_URL + "v4/game/banner"
    //游戏List
    var PUST_GAME_LIST = HOST_URL + "v4/game/list"
    // 游戏收藏列表
    var PUST_GAME_FAVORITE = HOST_URL + "v4/game/favorite"

    //获取消息列表
    var POST_MESSAGE_LIST = HOST_URL + "v4/message/list"
    //消息列表未读数
    var POST_MESSAGE_UNREAD_COUNT = HOST_URL + "v4/feedback/unread-count"
    //连接评分
    var POST_CONNECT_SCORE = HOST_URL + "v4/connect/score"
    //获取反馈类型列表
    var POST_FEEDBACK_TYPE = HOST_URL + "v4/feedback/type-list"
    //获取常见问题列表
    var POST_HELPER_LIST = HOST_URL + "v4/helper/faq-v2"
    //常见问题详情
    var POST_HELPER_DETAILS = HOST_URL + "v4/helper/"
    //我的反馈列表
    var POST_FEEDBACK_LIST = HOST_URL + "v4/feedback/feedback-list"
    //添加反馈
    var POST_ADD_FEEDBACK = HOST_URL + "v4/feedback/add-feedback"
    //常见问题反馈上报
    var POST_REPORT_FEEDBACK = HOST_URL + "v4/helper/faq-report"
    //获取七牛云token
    var POST_QINIU_TOKEN = HOST_URL + "v4/upload/qiniu-token"
    //推送Tag上传
    var POST_JPUSH_TAG = HOST_URL + "v4/push/jpush"
    //连接状态上报
    var POST_REPORT_STATU = HOST_URL + "v4/report/connect-stat"
    //区域检测
    var POST_RECOMEND_AREA = HOST_URL + "ip/region-check"
    //标记消息已读
    var POST_MESSAGE_READ = HOST_URL + "v4/message/read-mark"
    //全球加速
    var ACCELERATOR_GLOBAL = HOST_URL + "v4/connect/accelerator-global"
    //日志上传
    var POST_REPORT_LOG = HOST_URL +"v4/report/named-log"
    //实名认证
    var POST_CERTIFICATION = HOST_URL + "v4/user/certify"

    //专属会员创建订单
    var POST_ORDER = HOST_URL + "v4/order"

    //专属会员商品列表
    var EXCLUSIVE_PACKAGE_LIST = HOST_URL+"v4/product/exclusive-package-list"

    //专属会员列表
    var EXCLUSIVE_LIST = HOST_URL+"v4/product/exclusive-list"

    //专属会员订单列表
    var EXCLUSIVE_ORDER_LIST = "/v4/order/exclusive-list"

    //上传头像
    const val UPLOAD_AVATAR_VALUE = "v4/upload/avatar"
    /**
     * From here on the values are const paths with no host, unlike the vars above. Some repeat a
     * var's path: this one matches POST_USER_AVATER, and LOGIN_BY_PHONE matches POST_USER_LOGIN.
     */
    const val UPDATE_AVATAR_URL = "v4/user/avatar"
    const val LOGIN_BY_PHONE = "v4/login/login"
    const val TENCENT_COS_TOKEN = "v4/upload/tencent-token"
    const val PAY_EXCLUSIVE = "v4/order/buy"
    //账户注销
    const val ACCOUNT_REMOVING = "v4/user/cancellation"
    /**
     * Same path as the one inside EXCLUSIVE_PACKAGE_LIST, so callers can pick either the joined
     * form or the bare path.
     */
    const val PRODUCT_EXCLUSIVE_LIST = "v4/product/exclusive-package-list"
    const val ORDEREXCLUSIVELIST = "v4/order/exclusive-list"
    /**
     * Same path as the one inside EXCLUSIVE_LIST.
     */
    const val GAME_EXCLUSIVE_LIST = "v4/product/exclusive-list"
    /**
     * Same path as the one inside ACCELERATOR_GLOBAL, kept without the host.
     */
    const val ACCELERATOR_GLOBAL_VALUE="v4/connect/accelerator-global"
    const val BUY_ORDER="/v4/order"
    const val DEBUG_DNS_VALUE="v4/report/debug-dns"
}

/*
 * Wraps one IWXAPI in a process-wide singleton and turns app actions into WeChat SDK requests:
 * payment forwards a PayReq built by the caller, while login and account binding build a SendAuth
 * request. Each of the three actions first checks that the WeChat app is installed, and shows a
 * toast instead of sending when it is not.
 */
package com.zaldelia.cntun.wxapi

import com.zaldelia.cntun.utils.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI

class WxOpenPlatformMode private constructor(private val iwxapi: IWXAPI) {

    companion object {
        private var ourInstance: WxOpenPlatformMode? = null

        /**
         * Double-checked creation keeps only the api from the first call; later calls return that
         * same instance and ignore their argument.
         */
        fun getInstance(api: IWXAPI): WxOpenPlatformMode {
            if (ourInstance == null) {
                synchronized(WxOpenPlatformMode::class.java) {
                    if (ourInstance == null) {
                        ourInstance = WxOpenPlatformMode(api)
                    }
                }
            }
            return ourInstance!!
        }
    }

    fun wxPay(request: PayReq) {
        if (!iwxapi.isWXAppInstalled) {
            ToastUtil.shortToast("未安装微信")
            return
        }
        iwxapi.sendReq(request)
    }

    fun wxLogin() {
        if (!iwxapi.isWXAppInstalled) {
            ToastUtil.shortToast("未安装微信,无法快速登录!")
        } else {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // Login and binding send the same scope and differ only in this state string, which
            // lets the response handler tell the two flows apart.
            req.state = "wechat_login"
            iwxapi.sendReq(req)
        }
    }

    fun wechatBind() {
        if (!iwxapi.isWXAppInstalled) {
            ToastUtil.shortToast("未安装微信,无法快速登录!")
        } else {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_bind"
            iwxapi.sendReq(req)
        }
    }

    @Deprecated(level = DeprecationLevel.ERROR, message = "sdk method changed")
    fun wxGzh() {
        if (!iwxapi.isWXAppInstalled) {
            ToastUtil.shortToast("未安装微信")
            return
        }
    }

    private fun checkWxIsInstalled(): Boolean {
        if (!iwxapi.isWXAppInstalled) {
            ToastUtil.shortToast("您未安装微信！")
            return false
        }
        return true
    }
}

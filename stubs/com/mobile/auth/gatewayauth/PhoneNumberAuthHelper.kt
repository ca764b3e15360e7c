// Stands in for Aliyun one-key phone login (com.mobile.auth.gatewayauth): one-key login is never available here, so every check answers failure and the app falls back to SMS login
package com.mobile.auth.gatewayauth

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

interface TokenResultListener {
    fun onTokenSuccess(ret: String?)
    fun onTokenFailed(ret: String?)
}

fun interface AuthUIControlClickListener {
    fun onClick(code: String?, context: Context?, jsonString: String?)
}

class PhoneNumberAuthHelper private constructor(private val listener: TokenResultListener) {
    private fun unavailable() {
        Handler(Looper.getMainLooper()).post {
            listener.onTokenFailed("{\"code\":\"600008\",\"msg\":\"本机号码一键登录不可用\"}")
        }
    }

    fun setAuthSDKInfo(info: String) {}
    fun checkEnvAvailable(type: Int) = unavailable()
    /**
     * No authorization page opens here, while the real helper shows one when the environment is
     * available, so the UI configs, the click listener and quitLoginPage have no effect.
     */
    fun getLoginToken(context: Context, timeout: Int) = unavailable()
    fun addAuthRegisterXmlConfig(config: AuthRegisterXmlConfig) {}
    fun setAuthUIConfig(config: AuthUIConfig) {}
    fun setUIClickListener(listener: AuthUIControlClickListener) {}
    fun quitLoginPage() {}

    companion object {
        fun getInstance(context: Context, listener: TokenResultListener) = PhoneNumberAuthHelper(listener)
    }
}

/** 授权页的自定义布局；授权页从不显示 */
class AuthRegisterXmlConfig private constructor() {
    class Builder {
        fun setLayout(layoutId: Int, delegate: AbstractPnsViewDelegate) = this
        fun build() = AuthRegisterXmlConfig()
    }
}

/** 授权页的界面设置；授权页从不显示 */
class AuthUIConfig private constructor() {
    class Builder {
        fun setNavColor(color: Int) = this
        fun setNavTextColor(color: Int) = this
        fun setNavReturnImgPath(path: String) = this
        fun setLogBtnBackgroundPath(path: String) = this
        fun setLogBtnText(text: String) = this
        fun setLogBtnOffsetY(offset: Int) = this
        fun setLogBtnTextSize(size: Int) = this
        fun setNumFieldOffsetY(offset: Int) = this
        fun setNumberSize(size: Int) = this
        fun setSloganOffsetY(offset: Int) = this
        fun setSloganTextSize(size: Int) = this
        fun setSwitchAccHidden(hidden: Boolean) = this
        fun setPrivacyBefore(text: String) = this
        fun setAppPrivacyOne(name: String, url: String?) = this
        fun setAppPrivacyTwo(name: String, url: String?) = this
        fun setVendorPrivacyPrefix(prefix: String) = this
        fun setVendorPrivacySuffix(suffix: String) = this
        fun setCheckboxHidden(hidden: Boolean) = this
        fun setPrivacyOffsetY(offset: Int) = this
        fun setNavHidden(hidden: Boolean) = this
        fun setLightColor(light: Boolean) = this
        fun setPrivacyState(checked: Boolean) = this
        fun create() = AuthUIConfig()
    }
}

/*
 * Each getter turns one client identity value into a request field by passing it, the shared MASK
 * key and the caller's isEncrypt flag to EncryptUtils.encryptKey. The values come from a persisted
 * device id, the installed version name, the build flavor and Config constants.
 */
package com.zaldelia.cntun.ext

import com.zaldelia.cntun.App
import com.zaldelia.cntun.common.constant.Config
import com.zaldelia.cntun.common.utils.EncryptUtils
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.utils.VersionUtil
import com.tencent.mmkv.MMKV

import java.util.UUID

private const val MASK = "YOUR_ENCRYPT_KEY"

/**
 *  加密的android id，主要用来标识客户端
 */
fun getMask(isEncrypt: Boolean): String {
    return EncryptUtils.encryptKey(MASK, getAndroidID(), isEncrypt)
}

fun getAndroidID(): String {
    val kv = MMKV.mmkvWithID("app", MMKV.MULTI_PROCESS_MODE)
    // A new UUID is generated on every call but is used only when nothing is stored yet; writing
    // it back makes later calls, in any process, return the same id.
    val androidId = kv.decodeString("golink_androdid", UUID.randomUUID().toString())
    kv.encode("golink_androdid", androidId)
    return androidId.toString()
}

fun getVersion(isEncrypt: Boolean): String {
    return EncryptUtils.encryptKey(
        MASK, VersionUtil.getAppVersionName(App.app,
            App.app.packageName)!!, isEncrypt
    )
}

/**
 * Throws when no user is logged in, so callers must check UserLoginInfo.current first.
 */
fun getToken(isEncrypt: Boolean): String {
    return EncryptUtils.encryptKey(MASK, UserLoginInfo.current!!.token, isEncrypt)
}
fun getEdition(isEncrypt: Boolean): String {
    return EncryptUtils.encryptKey(
        MASK, "default",
        isEncrypt
    )
}

fun getPublishChannel(isEncrypt: Boolean): String {
    // Flavors that contain "official" send 6, and all others send 7.
    return if (Config.FLAVOR.contains("official")) {
        EncryptUtils.encryptKey(MASK, "6", isEncrypt)
    } else {
        EncryptUtils.encryptKey(MASK, "7", isEncrypt)
    }
}

fun getIP(isEncrypt: Boolean, netIp: String): String {
    return EncryptUtils.encryptKey(MASK, netIp, isEncrypt)
}

fun getPlatform(isEncrypt: Boolean): String {
    return EncryptUtils.encryptKey(MASK, "1", isEncrypt)
}


fun getChannel(isEncrypt: Boolean): String {
    return EncryptUtils.encryptKey(MASK, "default", isEncrypt)
}

fun getOSVersion(isEncrypt: Boolean): String {
    return EncryptUtils.encryptKey(MASK, Config.SDK_VERSION, isEncrypt)
}

fun getSDKVersion(isEncrypt: Boolean): String {
    return EncryptUtils.encryptKey(MASK, Config.SDK_INT.toString(), isEncrypt)
}

fun getDeviceName(isEncrypt: Boolean): String {
    return EncryptUtils.encryptKey(MASK, Config.DEVICE_NAME, isEncrypt)
}

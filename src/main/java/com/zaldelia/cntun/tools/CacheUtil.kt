/*
 * Provides a key-value cache backed by one MMKV instance, opened lazily in multi-process mode.
 * Structured values are stored as Gson JSON strings. Each put/get pair shares a literal string
 * key. String getters return "" when nothing is stored, and boolean getters supply their own
 * defaults.
 */
package com.zaldelia.cntun.tools

import com.zaldelia.cntun.model.ExclusiveArea
import com.zaldelia.cntun.model.ExclusiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

import java.lang.reflect.Type

/**
 * 自己封装的缓存工具类
 */
object CacheUtil {

    /**
     * Opened on first access, and MMKV must already be initialized by then.
     */
    val mmkv by lazy {
        MMKV.mmkvWithID("golink_china", MMKV.MULTI_PROCESS_MODE)
    }
    /**
     * 存储独占游戏数据
     */
    fun putExcluteGame(game: ExclusiveData) {
        val str = Gson().toJson(game)
        mmkv.encode("exclutegame", str)
    }

    fun getExcluteGame(): ExclusiveData? {
        val str = mmkv.decodeString("exclutegame")
        // When nothing is stored the string is null, and Gson then returns null instead of an
        // object.
        return Gson().fromJson(str, ExclusiveData::class.java)
    }

    /**
     * The TypeToken keeps the generic element type, so Gson builds ExclusiveArea objects rather
     * than untyped maps.
     */
    val type: Type = object : TypeToken<List<ExclusiveArea>>() {}.type

    /**
     * 存储独占区域列表
     */
    fun putExcluteAreaList(area: List<ExclusiveArea>) {

        // An empty list is not written, so whatever was stored before stays in place.
        if (area.isEmpty()) return
        val str = Gson().toJson(area)
        mmkv.encode("exclutegame", str)
    }

    /**
     * 获取独占区域列表
     */
    fun getExcluteAreaList(): List<ExclusiveArea> {
        val str = mmkv.decodeString("exclutegame")
        if (str.isNullOrEmpty()) return emptyList()
        // The JSON is parsed with the list type declared above.
        return Gson().fromJson(str, type)
    }

    /**
     * 独享是否到期
     */
    fun putExclutiveExpire(expire: Int) {
        // Only 0 stores false; any other value, such as 1 or -1, stores true.
        if (expire == 0)
        //未到期
            mmkv.putBoolean("exclusive_expire", false)
        else
        //到期
            mmkv.putBoolean("exclusive_expire", true)
    }

    fun getExclusiveExpire(): Boolean {
        return mmkv.getBoolean("exclusive_expire", false)
    }

    fun putShowProcolDialog(show: Boolean) {
        mmkv.putBoolean("protocoldialog", show)
    }

    /**
     * This property calls the getter on each read, and JvmName keeps its JVM getter from clashing
     * with getShowProcolDialog.
     */
    @get:JvmName("showProcolDialogValue") val showProcolDialog get() = getShowProcolDialog()
    fun getShowProcolDialog(): Boolean {
        // The default is true, so this reads true until false has been stored.
        return mmkv.getBoolean("protocoldialog", true)
    }

    fun putObserverApp(show: Boolean) {
        mmkv.putBoolean("observer_app", show)
    }

    fun getObserverApp(): Boolean = mmkv.getBoolean("observer_app", false)

    /**
     * 缓存游戏加速的游戏包名
     */
    fun putPackageName(pkg: String) {
        mmkv.encode("game_accent_packagename", pkg)
    }

    fun getPackageName(): String {
        return mmkv.decodeString("game_accent_packagename") ?: ""
    }

    /**
     * 缓存游戏服务器Ip
     */
    fun putServerIp(ip: String) {
        mmkv.encode("game_server_ip", ip)
    }

    fun getServerIp(): String {
        return mmkv.decodeString("game_server_ip") ?: ""
    }

    /**
     * 缓存游戏服务器端口号
     */
    fun putServerPort(port: String) {
        // The port is kept as text, so callers parse it and must handle the "" returned when it is
        // absent.
        mmkv.encode("game_server_port", port)
    }

    fun getServerPort(): String {
        return mmkv.decodeString("game_server_port") ?: ""
    }

    fun putClientIp(ip: String) {
        mmkv.encode("user_login_ip", ip)
    }

    fun getClientIp(): String {
        return mmkv.decodeString("user_login_ip") ?: ""
    }

}

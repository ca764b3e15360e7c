/*
 * Holds the signed-in user's account record. fastjson fills the fields from server JSON using the
 * @JSONField keys, while persisted and the companion's getCurrent save and reload the record with
 * Gson in the Local preferences file under CurrentUser. Gson ignores those annotations, so the
 * stored JSON uses the Kotlin field names, and reads and writes must both go through Gson to
 * match. logout clears the stored user, and the automatic-login flag lives on its own in a
 * separate file.
 */
package com.zaldelia.cntun.model

import android.content.Context

import com.alibaba.fastjson.annotation.JSONField
import com.zaldelia.cntun.App
import com.google.gson.GsonBuilder

class UserLoginInfo{

    @JSONField(name = "expired")
    var expired= false

    @JSONField(name = "is_expired")
    var is_expired = 0

    @JSONField(name = "ID")
    var iD:String = ""

    @JSONField(name = "spid")
    var spid = ""

    @JSONField(name = "user_id")
    var user_id = ""

    @JSONField(name = "username")
    var username = ""

    @JSONField(name = "avatar")
    var avatar = ""

    @JSONField(name = "user_certify")
    var userCertify = ""

    /**
     * Typed Any so a value of any JSON shape is accepted here and in the other Any fields; until
     * one is set, it is a bare Object.
     */
    @JSONField(name = "password")
    var password:Any = Object()

    @JSONField(name = "createtime")
    var createtime = ""

    @JSONField(name = "lastlogin")
    var lastlogin = ""

    @JSONField(name = "expiretime")
    var expiretime = ""

    @JSONField(name = "ip_address")
    var ipAddress = ""

    @JSONField(name = "ip_netmask")
    var ipNetmask = ""

    @JSONField(name = "number")
    var number = ""

    @JSONField(name = "online")
    var online = ""

    @JSONField(name = "rn")
    var rn = ""

    @JSONField(name = "phone")
    var phone = ""


    @JSONField(name = "phone_gift")
    var phoneGift = ""

    @JSONField(name = "is_paid")
    var isPaid = ""

    @JSONField(name = "reg_ip")
    var regIp = ""

    @JSONField(name = "last_ip")
    var lastIp = ""

    @JSONField(name = "client_ip")
    var clientIp = ""

    @JSONField(name = "reg_keyword")
    var regKeyword = ""

    @JSONField(name = "appversion")
    var appversion:Any = Object()

    @JSONField(name = "reg_invitor")
    var regInvitor = ""

    @JSONField(name = "reg_region")
    var regRegion:Any = Object()

    @JSONField(name = "reg_op")
    var regOp:Any = Object()

    @JSONField(name = "reg_phone_info")
    var regPhoneInfo:Any = Object()

    @JSONField(name = "serveruser")
    var serveruser = ""

    @JSONField(name = "beizhu")
    var beizhu:Any = Object()

    @JSONField(name = "istemp")
    var istemp = ""

    @JSONField(name = "openid")
    var openid:Any = Object()

    @JSONField(name = "zbid")
    var zbid:Any = Object()

    @JSONField(name = "qqnum")
    var qqnum:Any = Object()

    @JSONField(name = "wechat_nickname")
    var wechatNickname = ""

    @JSONField(name = "phone_gift")
    var phone_gift = ""

    @JSONField(name = "token")
    var token = ""

    @JSONField(name = "expire_time")
    var expire_time = ""

    @JSONField(name = "name")
    var name = ""

    @JSONField(name = "idcode")
    var idcode = ""

    /**
     * Replaces any stored user with this instance; apply updates the in-memory preferences at once
     * and writes to disk in the background.
     */
    fun persisted(){
        val localSharedPre = App.app.getSharedPreferences("Local", Context.MODE_PRIVATE)
        localSharedPre?.edit()?.putString("CurrentUser",toJSONString())?.apply();
    }


    private fun toJSONString(): String {
        // The date pattern only affects Date values, and no field here is declared as a Date.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
        return gson.toJson(this)
    }

    companion object{
        /**
         * Renames the JVM getter so it does not clash with getCurrent() below; Java callers use
         * current().
         */
        @get:JvmName("current")
        val current: UserLoginInfo? get() = getCurrent()

        /**
         * Parses storage on every call, so each result is a new copy and changes to it are kept
         * only after persisted. When no user is stored the read gives an empty string, which Gson
         * turns into null; malformed JSON throws and is caught as null.
         */
        fun getCurrent(): UserLoginInfo? {
            return try {
                val localSharedPre = App.app.getSharedPreferences("Local", Context.MODE_PRIVATE)
                val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                gson.fromJson(localSharedPre?.getString("CurrentUser",""), UserLoginInfo::class.java)
            }catch (e: Exception){
                null
            }
        }

        fun logout(){
            val localSharedPre = App.app.getSharedPreferences("Local", Context.MODE_PRIVATE)
            // Leaves the automatic-login flag untouched.
            localSharedPre?.edit()?.remove("CurrentUser")?.apply()
        }

        fun setAutomaticLogin(value: Boolean) {
            val localSharedPre = App.app.getSharedPreferences("AutomaticLogin", Context.MODE_PRIVATE)
            localSharedPre?.edit()?.putBoolean("AutomaticLogin", value)?.apply()
        }

        /**
         * Returns false until setAutomaticLogin has stored a value.
         */
        fun isAutomaticLogin(): Boolean {
            return App.app.getSharedPreferences("AutomaticLogin", Context.MODE_PRIVATE)
                ?.getBoolean("AutomaticLogin", false)!!
        }
    }

}

/*
 * Reads and writes the app's "config" preferences. Booleans and Longs keep their type, and every
 * other value is stored as its string.
 */
package com.zaldelia.cntun.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.zaldelia.cntun.App

/**
 * SharedPreferences 存取
 */
object SharedPreferencesUtil {

    /**
     * The preferences are fetched from App.app on each access, so App.app must be set before any
     * call.
     */
    private val sp: SharedPreferences
        get() = App.app.getSharedPreferences("config", Context.MODE_PRIVATE)

    fun saveValue(key: String, value: Any) {
        val editor = sp.edit()
        // An Int 5 is saved as the string "5", so it has to be read back with getString, not
        // getLong.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        editor.apply()
    }

    fun getBoolean(key: String, defValue: Boolean) = sp.getBoolean(key, defValue)

    fun getString(key: String, defValue: String = ""): String = sp.getString(key, defValue) ?: defValue

    fun getLong(key: String, defValue: Long) = sp.getLong(key, defValue)

    fun remove(key: String) = sp.edit().remove(key).apply()

    fun clear() = sp.edit().clear().apply()
}

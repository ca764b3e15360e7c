// Stands in for MMKV (com.tencent.mmkv): its native library cannot load on a JVM; a key-value store over SharedPreferences
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val id: String) {
    // looked up on each call, so a store follows the context of the latest initialize()
    private val prefs: SharedPreferences get() = context.getSharedPreferences("mmkv_$id", Context.MODE_PRIVATE)

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()
    fun decodeString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun getBoolean(key: String, defaultValue: Boolean) = prefs.getBoolean(key, defaultValue)

    companion object {
        const val MULTI_PROCESS_MODE = 2
        private lateinit var context: Context

        fun initialize(context: Context) {
            this.context = context.applicationContext ?: context
        }

        fun mmkvWithID(mmapID: String, mode: Int) = MMKV(mmapID)
    }
}

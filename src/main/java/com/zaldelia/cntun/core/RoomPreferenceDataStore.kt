/*
 * Adapts SharedPreferences to the preference data store. The typed getters return null for a value
 * that is absent or of another type, and the defaulted getters fill in the default. Each write
 * goes through edit, which applies it and then notifies every registered listener with the key.
 */
package com.zaldelia.cntun.core

import android.content.SharedPreferences
import androidx.preference.PreferenceDataStore

/**
 * 键值存储; 取值类型不符或未设置时为 null, 写入后通知监听者
 */
class RoomPreferenceDataStore(private val kvPairDao: SharedPreferences) : PreferenceDataStore() {
    private val listeners = HashSet<OnPreferenceDataStoreChangeListener>()

    /**
     * Values are taken from the full map and cast safely. A key holding Int 5 gives null from
     * getLong, since an Int is not a Long.
     */
    fun getBoolean(key: String) = kvPairDao.all[key] as? Boolean
    fun getInt(key: String) = kvPairDao.all[key] as? Int
    fun getLong(key: String) = kvPairDao.all[key] as? Long
    fun getString(key: String) = kvPairDao.all[key] as? String

    override fun getBoolean(key: String, defValue: Boolean) = getBoolean(key) ?: defValue
    override fun getInt(key: String, defValue: Int) = getInt(key) ?: defValue
    override fun getLong(key: String, defValue: Long) = getLong(key) ?: defValue
    override fun getString(key: String, defValue: String?) = getString(key) ?: defValue

    override fun putBoolean(key: String, value: Boolean) = edit(key) { putBoolean(key, value) }
    override fun putInt(key: String, value: Int) = edit(key) { putInt(key, value) }
    override fun putLong(key: String, value: Long) = putLong(key, value as Long?)
    /**
     * A null value removes the key, so a later getLong returns null or the default.
     */
    fun putLong(key: String, value: Long?) = edit(key) { if (value == null) remove(key) else putLong(key, value) }
    override fun putString(key: String, value: String?) = edit(key) { putString(key, value) }

    private fun edit(key: String, block: SharedPreferences.Editor.() -> Unit) {
        kvPairDao.edit().apply(block).apply()
        // Listeners are called after every write, even when the value did not change.
        listeners.forEach { it.onPreferenceDataStoreChanged(this, key) }
    }

    fun registerChangeListener(listener: OnPreferenceDataStoreChangeListener) {
        listeners.add(listener)
    }
}

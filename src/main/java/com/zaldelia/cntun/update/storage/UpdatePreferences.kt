/*
 * Keeps the app's update choices in one private SharedPreferences file: sets of ignored and
 * skipped version strings, several on/off switches for downloading, installing and MD5 checking,
 * and the last update check time. A single shared instance comes from getInstance, and the file is
 * opened only when a getter or setter first needs it. Each setter writes through apply, so the
 * next getter sees the new value at once while the disk write finishes in the background.
 */
package com.zaldelia.cntun.update.storage

import android.content.Context
import android.content.SharedPreferences
import com.zaldelia.cntun.App

class UpdatePreferences private constructor() {

    companion object {
        /**
         * Volatile so that a thread reading it without the lock in getInstance sees an instance
         * another thread has fully built.
         */
        @Volatile
        private var instance: UpdatePreferences? = null

        /**
         * Double-checked locking: the unlocked read serves the usual case, and the second check
         * inside the lock stops two threads that both saw null from each creating an instance.
         */
        fun getInstance(): UpdatePreferences {
            return instance ?: synchronized(this) {
                instance ?: UpdatePreferences().also { instance = it }
            }
        }
        
        private const val PREF_NAME = "app_update_preferences"
        
        // 键名常量
        private const val KEY_IGNORED_VERSIONS = "ignored_versions"
        private const val KEY_SKIPPED_VERSIONS = "skipped_versions"
        private const val KEY_AUTO_DOWNLOAD_WIFI = "auto_download_wifi"
        private const val KEY_SILENT_DOWNLOAD = "silent_download"
        private const val KEY_AUTO_INSTALL = "auto_install"
        private const val KEY_CHECK_MD5 = "check_md5"
        private const val KEY_LAST_CHECK_TIME = "last_check_time"
        private const val KEY_DOWNLOAD_ONLY_WIFI = "download_only_wifi"
    }

    /**
     * Opened on first use rather than in the constructor, so getInstance itself does not touch the
     * preference file.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        App.getApp().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 设置忽略的版本
     */
    fun setUpdateIgnored(version: String) {
        // The set returned by getStringSet must not be changed in place, so a copy is edited and
        // stored. Adding a version that is already present leaves the set unchanged.
        val ignored = getIgnoredVersions().toMutableSet()
        ignored.add(version)
        sharedPreferences.edit().putStringSet(KEY_IGNORED_VERSIONS, ignored).apply()
    }

    /**
     * 检查是否忽略了指定版本
     */
    fun isUpdateIgnored(version: String): Boolean {
        return getIgnoredVersions().contains(version)
    }

    /**
     * 获取所有忽略的版本
     */
    fun getIgnoredVersions(): Set<String> {
        // Falls back to an empty set when the key is absent or the stored value comes back null,
        // so callers never handle null.
        return sharedPreferences.getStringSet(KEY_IGNORED_VERSIONS, emptySet()) ?: emptySet()
    }

    /**
     * 清除忽略的版本
     */
    fun clearIgnoredVersions() {
        sharedPreferences.edit().remove(KEY_IGNORED_VERSIONS).apply()
    }

    /**
     * 标记更新为跳过
     */
    fun setUpdateSkipped(version: String) {
        val skipped = getSkippedVersions().toMutableSet()
        skipped.add(version)
        sharedPreferences.edit().putStringSet(KEY_SKIPPED_VERSIONS, skipped).apply()
    }

    /**
     * 检查是否跳过了指定版本
     */
    fun isUpdateSkipped(version: String): Boolean {
        return getSkippedVersions().contains(version)
    }

    /**
     * 获取所有跳过的版本
     */
    fun getSkippedVersions(): Set<String> {
        return sharedPreferences.getStringSet(KEY_SKIPPED_VERSIONS, emptySet()) ?: emptySet()
    }

    /**
     * 清除跳过的版本
     */
    fun clearSkippedVersions() {
        sharedPreferences.edit().remove(KEY_SKIPPED_VERSIONS).apply()
    }

    /**
     * 设置是否在WiFi下自动下载
     */
    fun setAutoDownloadOnWifi(enable: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_AUTO_DOWNLOAD_WIFI, enable).apply()
    }

    /**
     * 是否在WiFi下自动下载
     */
    fun isAutoDownloadOnWifi(): Boolean {
        // Defaults to true when never set, as does the MD5 switch. The silent, auto-install and
        // only-WiFi switches default to false.
        return sharedPreferences.getBoolean(KEY_AUTO_DOWNLOAD_WIFI, true)
    }

    /**
     * 设置是否静默下载
     */
    fun setSilentDownload(enable: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_SILENT_DOWNLOAD, enable).apply()
    }

    /**
     * 是否静默下载
     */
    fun isSilentDownload(): Boolean {
        return sharedPreferences.getBoolean(KEY_SILENT_DOWNLOAD, false)
    }

    /**
     * 设置是否自动安装
     */
    fun setAutoInstall(enable: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_AUTO_INSTALL, enable).apply()
    }

    /**
     * 是否自动安装
     */
    fun isAutoInstall(): Boolean {
        return sharedPreferences.getBoolean(KEY_AUTO_INSTALL, false)
    }

    /**
     * 设置是否校验MD5
     */
    fun setCheckMd5(enable: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_CHECK_MD5, enable).apply()
    }

    /**
     * 是否校验MD5
     */
    fun isCheckMd5(): Boolean {
        return sharedPreferences.getBoolean(KEY_CHECK_MD5, true)
    }

    /**
     * 设置最后检查更新时间
     */
    fun setLastCheckTime(time: Long) {
        sharedPreferences.edit().putLong(KEY_LAST_CHECK_TIME, time).apply()
    }

    /**
     * 获取最后检查更新时间
     */
    fun getLastCheckTime(): Long {
        // Returns 0 when no time has been stored, including after resetVersionSettings or
        // clearAll.
        return sharedPreferences.getLong(KEY_LAST_CHECK_TIME, 0L)
    }

    /**
     * 设置只在WiFi下下载
     */
    fun setDownloadOnlyWifi(enable: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_DOWNLOAD_ONLY_WIFI, enable).apply()
    }

    /**
     * 是否只在WiFi下下载
     */
    fun isDownloadOnlyWifi(): Boolean {
        return sharedPreferences.getBoolean(KEY_DOWNLOAD_ONLY_WIFI, false)
    }

    /**
     * 清除所有设置
     */
    fun clearAll() {
        // Removes every key in this file, so all switches also return to their defaults.
        sharedPreferences.edit().clear().apply()
    }

    /**
     * 清除版本相关设置
     */
    fun resetVersionSettings() {
        // Drops both version sets and the last check time in one edit, leaving the download and
        // install switches as they are.
        sharedPreferences.edit()
            .remove(KEY_IGNORED_VERSIONS)
            .remove(KEY_SKIPPED_VERSIONS)
            .remove(KEY_LAST_CHECK_TIME)
            .apply()
    }
}

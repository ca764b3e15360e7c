/*
 * Holds the download, install and display options for an update as an immutable data class. Every
 * field has a default, so callers set only what differs. Instances come from the constructor, the
 * companion presets, or the Builder. The Builder repeats each constructor default in its own
 * fields, so a default changed in one place must be changed in the other.
 */
package com.zaldelia.cntun.update.config

/**
 * 更新配置类
 */
data class UpdateConfig(
    /**
     * 是否在Wi-Fi下自动下载
     */
    val autoDownloadOnWifi: Boolean = true,

    /**
     * 是否静默下载
     */
    val silentDownload: Boolean = false,

    /**
     * 是否自动安装
     */
    val autoInstall: Boolean = true,

    /**
     * 是否显示下载进度
     */
    val showProgress: Boolean = true,

    /**
     * 是否总是显示更新弹窗
     */
    val alwaysShow: Boolean = false,

    /**
     * 静默下载完成后是否发送通知
     */
    val notifyAfterSilentDownload: Boolean = true,

    /**
     * 是否启用断点续传
     */
    val enableBreakpointResume: Boolean = true,

    /**
     * 下载超时时间
     */
    val downloadTimeout: Long = 30000L,

    /**
     * 连接超时时间
     */
    val connectTimeout: Long = 10000L,

    /**
     * 下载失败重试次数
     */
    val retryCount: Int = 3,

    /**
     * 是否检查MD5
     */
    val checkMd5: Boolean = false,

    /**
     * 安装后是否删除APK
     */
    val deleteApkAfterInstall: Boolean = false
) {
    /**
     * Each preset restates some defaults. forceUpdate differs from the default only in alwaysShow
     * being true. silentUpdate differs only in silentDownload being true and showProgress being
     * false. quickUpdate differs only in deleteApkAfterInstall being true.
     */
    companion object {
        /**
         * 获取默认配置
         */
        fun default() = UpdateConfig()

        /**
         * 获取强制更新配置
         */
        fun forceUpdate() = UpdateConfig(
            alwaysShow = true,
            autoDownloadOnWifi = true,
            showProgress = true
        )

        /**
         * 静默更新配置
         */
        fun silentUpdate() = UpdateConfig(
            silentDownload = true,
            autoDownloadOnWifi = true,
            showProgress = false,
            notifyAfterSilentDownload = true
        )

        /**
         * 快速更新配置
         */
        fun quickUpdate() = UpdateConfig(
            autoDownloadOnWifi = true,
            autoInstall = true,
            showProgress = true,
            deleteApkAfterInstall = true
        )
    }

    /**
     * 构建器
     */
    class Builder {
        /**
         * These initial values repeat the constructor defaults, including the timeouts of 30000L
         * and 10000L and a retryCount of 3. A build with no setters called therefore equals
         * UpdateConfig().
         */
        private var autoDownloadOnWifi = true
        private var silentDownload = false
        private var autoInstall = true
        private var showProgress = true
        private var alwaysShow = false
        private var notifyAfterSilentDownload = true
        private var enableBreakpointResume = true
        private var downloadTimeout = 30000L
        private var connectTimeout = 10000L
        private var retryCount = 3
        private var checkMd5 = false
        private var deleteApkAfterInstall = false

        /**
         * Each setter stores its value and returns the same builder through apply, which lets
         * calls be chained. There is no validation, so a negative retryCount or timeout is passed
         * through unchanged.
         */
        fun autoDownloadOnWifi(enable: Boolean) = apply { autoDownloadOnWifi = enable }
        fun silentDownload(enable: Boolean) = apply { silentDownload = enable }
        fun autoInstall(enable: Boolean) = apply { autoInstall = enable }
        fun showProgress(show: Boolean) = apply { showProgress = show }
        fun alwaysShow(always: Boolean) = apply { alwaysShow = always }
        fun notifyAfterSilentDownload(notify: Boolean) = apply { notifyAfterSilentDownload = notify }
        fun enableBreakpointResume(enable: Boolean) = apply { enableBreakpointResume = enable }
        fun downloadTimeout(timeout: Long) = apply { downloadTimeout = timeout }
        fun connectTimeout(timeout: Long) = apply { connectTimeout = timeout }
        fun retryCount(count: Int) = apply { retryCount = count }
        fun checkMd5(check: Boolean) = apply { checkMd5 = check }
        fun deleteApkAfterInstall(delete: Boolean) = apply { deleteApkAfterInstall = delete }

        /**
         * Copies every field into a new instance on each call, so the builder can be changed
         * further and built again without affecting configurations it already returned.
         */
        fun build() = UpdateConfig(
            autoDownloadOnWifi = autoDownloadOnWifi,
            silentDownload = silentDownload,
            autoInstall = autoInstall,
            showProgress = showProgress,
            alwaysShow = alwaysShow,
            notifyAfterSilentDownload = notifyAfterSilentDownload,
            enableBreakpointResume = enableBreakpointResume,
            downloadTimeout = downloadTimeout,
            connectTimeout = connectTimeout,
            retryCount = retryCount,
            checkMd5 = checkMd5,
            deleteApkAfterInstall = deleteApkAfterInstall
        )
    }
}

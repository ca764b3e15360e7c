/*
 * Decides whether and how to offer an app update, then runs the download and hands the APK to the
 * system installer. checkUpdate is the entry point: it records the listener and update data, reads
 * the installed version, filters out versions that are not newer or that the user skipped or
 * ignored, then picks a dialog or a silent download. Dialog and download callbacks call back into
 * startDownload, showInstallDialog and installApk, and report each step through the stored
 * listener. One shared instance holds this state, so each checkUpdate call replaces the listener
 * and data used by any earlier flow.
 */
package com.zaldelia.cntun.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zaldelia.cntun.model.AppUpdateData
import com.zaldelia.cntun.update.config.UpdateConfig
import com.zaldelia.cntun.update.config.UpdateType
import com.zaldelia.cntun.update.dialog.UpdateDialogManager
import com.zaldelia.cntun.update.download.UpdateDownloadManager
import com.zaldelia.cntun.update.listener.UpdateListener
import com.zaldelia.cntun.update.storage.UpdatePreferences
import com.zaldelia.cntun.update.utils.UpdateUtils
import java.io.File
import kotlinx.coroutines.launch

/**
 * 应用更新管理器（主入口）
 */
class AppUpdateManager private constructor() {
    
    companion object {
        /**
         * Volatile makes the instance written inside the synchronized block visible to threads
         * that take the unlocked fast path.
         */
        @Volatile
        private var instance: AppUpdateManager? = null
        
        fun getInstance(): AppUpdateManager {
            return instance ?: synchronized(this) {
                // Second null check inside the lock stops two threads that both saw null from each
                // building an instance.
                instance ?: AppUpdateManager().also { instance = it }
            }
        }
    }
    
    private val downloadManager = UpdateDownloadManager.getInstance()
    /**
     * Holds the dialogs shown by this manager; the cancel, retry and success callbacks below
     * dismiss them through it.
     */
    internal val dialogManager = UpdateDialogManager()
    private val preferences = UpdatePreferences.getInstance()
    
    /**
     * Replaced on every checkUpdate and cleared by release, so callbacks from an earlier download
     * report to whichever listener was set last.
     */
    private var updateListener: UpdateListener? = null
    /**
     * Only read by resumeDownload, which does nothing while this is null.
     */
    private var currentUpdateData: AppUpdateData? = null
    /**
     * Kept as the local version when the package's versionName is null.
     */
    private var installedVersion: String = "3.34.323"
    
    /**
     * 检查并处理更新
     */
    fun checkUpdate(
        context: Context,
        updateData: AppUpdateData,
        config: UpdateConfig = UpdateConfig.Builder().build(),
        listener: UpdateListener? = null
    ) {
        this.updateListener = listener
        this.currentUpdateData = updateData
        // Reads the version before needUpdate runs, because needUpdate compares against this
        // field.
        this.installedVersion = context.packageManager
            .getPackageInfo(context.packageName, 0).versionName ?: installedVersion
        
        // 检查版本是否需要更新
        if (!needUpdate(updateData)) {
            // Reached when the server version is equal to or older than the installed one.
            listener?.onNoUpdate()
            return
        }
        
        // 检查是否应该跳过这个版本
        if (shouldSkipUpdate(updateData, config)) {
            listener?.onUpdateSkipped()
            return
        }
        
        // 根据类型和配置处理更新
        handleUpdateStrategy(context, updateData, config)
    }
    
    /**
     * 处理更新策略
     */
    private fun handleUpdateStrategy(
        context: Context,
        updateData: AppUpdateData,
        config: UpdateConfig
    ) {
        // 0 为强制更新，其余均按可选更新处理
        val type = when (updateData.updateType) {
            // Any updateType other than 0 is treated as optional, so a value of 2 takes the same
            // path as 1.
            0 -> UpdateType.FORCE
            1 -> UpdateType.OPTIONAL
            else -> UpdateType.OPTIONAL
        }
        when (type) {
            // A forced update always gets a dialog, whatever the network or silent-download
            // settings.
            UpdateType.FORCE -> {
                // 强制更新，显示更新对话框
                showUpdateDialog(context, updateData, config, isForce = true)
            }
            UpdateType.OPTIONAL -> {
                // 可选更新，检查是否需要自动下载
                if (config.autoDownloadOnWifi && isWifiConnected(context)) {
                    if (config.silentDownload) {
                        startSilentDownload(context, updateData, config)
                    } else {
                        showUpdateDialog(context, updateData, config, isForce = false)
                    }
                } else {
                    showUpdateDialog(context, updateData, config, isForce = false)
                }
            }
            else -> {}
        }
    }
    
    /**
     * 显示更新对话框
     */
    private fun showUpdateDialog(
        context: Context,
        updateData: AppUpdateData,
        config: UpdateConfig,
        isForce: Boolean
    ) {
        // Dialogs need an Activity, so an application or service context gets an onError callback
        // and no dialog.
        if (context !is android.app.Activity) {
            updateListener?.onError("Context must be an Activity")
            return
        }
        
        dialogManager.showUpdateDialog(
            activity = context,
            updateData = updateData,
            config = config,
            isForce = isForce,
            onConfirm = {
                startDownload(context, updateData, config)
            },
            onCancel = {
                if (!isForce) {
                    // Only optional updates record a skip; shouldSkipUpdate honours it unless
                    // config.alwaysShow is set.
                    preferences.setUpdateSkipped(updateData.version)
                }
                updateListener?.onUpdateCancelled()
            },
            onIgnore = {
                preferences.setUpdateIgnored(updateData.version)
                updateListener?.onUpdateIgnored()
            }
        )
    }
    
    /**
     * 开始下载
     */
    internal fun startDownload(
        context: Context,
        updateData: AppUpdateData,
        config: UpdateConfig
    ) {
        // Runs again on every retry from the error dialog, because retry calls this method again
        // from the top.
        updateListener?.onDownloadStart()
        
        if (config.showProgress) {
            // The progress dialog's cancel action stops the download, hides the dialog and
            // notifies the listener.
            dialogManager.showDownloadProgress {
                downloadManager.cancelDownload()
                dialogManager.hideDownloadProgress()
                updateListener?.onDownloadCancelled()
            }
        }
        
        downloadManager.download(
            context = context,
            updateData = updateData,
            config = config,
            onProgress = { downloaded, total ->
                if (config.showProgress) {
                    dialogManager.updateProgress(downloaded, total)
                }
                updateListener?.onDownloadProgress(downloaded, total)
            },
            onSuccess = { file ->
                if (updateData.updateType != 0) {
                    // For a forced update (type 0) the update dialog stays open after the download
                    // succeeds.
                    dialogManager.dismissUpdateDialog()
                }
                updateListener?.onDownloadSuccess(file)
                
                if (config.autoInstall) {
                    // With autoInstall the installer opens at once; otherwise the user confirms in
                    // an install dialog, which only appears for an Activity context.
                    installApk(context, file)
                } else {
                    showInstallDialog(context, file)
                }
            },
            onError = { error ->
                if (config.showProgress) {
                    dialogManager.hideDownloadProgress()
                }
                updateListener?.onDownloadError(error)
                
                if (context is android.app.Activity) {
                    // Retry restarts the whole download flow; cancel only closes the update
                    // dialog.
                    dialogManager.showErrorDialog(
                        activity = context,
                        error = error,
                        onRetry = {
                            startDownload(context, updateData, config)
                        },
                        onCancel = {
                            dialogManager.dismissUpdateDialog()
                        }
                    )
                }
            }
        )
    }
    
    /**
     * 开始静默下载
     * 后台下载应用更新，不显示进度条，下载完成后按配置提示安装
     */
    private fun startSilentDownload(
        context: Context,
        updateData: AppUpdateData,
        config: UpdateConfig
    ) {
        // Without a LifecycleOwner context nothing is downloaded and no listener method is called.
        if (context is LifecycleOwner) {
            // Launching in lifecycleScope cancels the coroutine when the owner is destroyed.
            context.lifecycleScope.launch {
                downloadManager.download(
                    context = context,
                    updateData = updateData,
                    config = config.copy(showProgress = false), // 静默模式不显示进度
                    onProgress = { _, _ -> 
                        // 静默下载不更新UI进度
                    },
                    onSuccess = { file ->
                        // 下载成功，根据配置决定后续操作
                        updateListener?.onSilentDownloadSuccess(file)
                        
                        if (config.notifyAfterSilentDownload) {
                            // 显示对话框询问用户是否安装
                            showInstallDialog(context, file)
                        }
                    },
                    onError = { error ->
                        // 静默下载失败，只通知监听器，不打扰用户
                        updateListener?.onSilentDownloadError(error)
                    }
                )
            }
        }
    }
    
    /**
     * 显示安装对话框
     */
    internal fun showInstallDialog(context: Context, file: File) {
        // No install dialog is shown for a non-Activity context, and the file is left unopened.
        if (context is android.app.Activity) {
            dialogManager.showInstallDialog(
                activity = context,
                onConfirm = {
                    installApk(context, file)
                },
                onCancel = {}
            )
        }
    }
    
    /**
     * 安装APK
     */
    internal fun installApk(context: Context, file: File) {
        try {
            // ACTION_VIEW with the APK MIME type hands the file to the system package installer.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                // The authority is the package name plus ".fileprovider"; if the file is outside
                // that provider's configured paths, this throws and the catch reports
                // onInstallError.
                val uri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    file
                )
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
            } else {
                // Before Android N a plain file URI is passed directly.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            }
            
            context.startActivity(intent)
            // Called only after startActivity returns without throwing, so it marks the installer
            // launch, not a finished install.
            updateListener?.onInstallStart()
        } catch (e: Exception) {
            // Falls back to a fixed message when the exception carries none.
            updateListener?.onInstallError(e.message ?: "安装失败")
        }
    }
    
    /**
     * 判断是否需要更新
     */
    private fun needUpdate(updateData: AppUpdateData): Boolean {
        val serverVersion = updateData.version
        val localVersion = installedVersion
        // Only a positive comparison result means an update; zero or negative leads checkUpdate to
        // call onNoUpdate.
        return UpdateUtils.compareVersion(serverVersion, localVersion) > 0
    }
    
    /**
     * 判断是否应该跳过这个版本
     */
    private fun shouldSkipUpdate(updateData: AppUpdateData, config: UpdateConfig): Boolean {
        // 强制更新不能跳过
        if (updateData.updateType == 0) return false
        
        // 检查是否已忽略
        if (preferences.isUpdateIgnored(updateData.version)) return true
        
        // 检查是否已跳过
        val isSkipped = preferences.isUpdateSkipped(updateData.version)
        // An ignored version is always skipped, but a skipped one comes back when
        // config.alwaysShow is true.
        return isSkipped && !config.alwaysShow
    }
    
    /**
     * 检查是否连接WiFi
     */
    private fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On M and later the active network's transports are checked; a missing network or missing
        // capabilities count as not on Wi-Fi.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = cm.activeNetwork ?: return false
            val capabilities = cm.getNetworkCapabilities(network) ?: return false
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } else {
            @Suppress("DEPRECATION")
            val networkInfo = cm.activeNetworkInfo
            // Older releases use the deprecated NetworkInfo and also require it to be connected.
            networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected
        }
    }
    
    /**
     * 取消下载
     */
    fun cancelDownload() {
        downloadManager.cancelDownload()
        // The listener is notified even when no download is running.
        updateListener?.onDownloadCancelled()
    }
    
    /**
     * 暂停下载
     */
    fun pauseDownload() {
        downloadManager.pauseDownload()
        updateListener?.onDownloadPaused()
    }
    
    /**
     * 恢复下载
     */
    fun resumeDownload() {
        // Resume works only after a checkUpdate and before release, since both leave
        // currentUpdateData non-null only in between.
        currentUpdateData?.let {
            downloadManager.resumeDownload()
            updateListener?.onDownloadResumed()
        }
    }
    
    /**
     * 释放资源
     */
    fun release() {
        // Clears the listener and update data but keeps the shared instance, so a later
        // checkUpdate can use it again.
        downloadManager.release()
        updateListener = null
        currentUpdateData = null
    }
}

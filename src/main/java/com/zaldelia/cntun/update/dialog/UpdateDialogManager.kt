/*
 * Builds and tracks one update-prompt dialog per manager, plus untracked install and error alerts.
 * showUpdateDialog inflates the layout and fills its texts, then binds the buttons once the dialog
 * is shown. The stored reference is how the progress methods reach views in that same dialog, so
 * those methods only act between showUpdateDialog and dismissUpdateDialog. Each public show method
 * returns without effect if the activity is finishing or destroyed.
 */
package com.zaldelia.cntun.update.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.AppUpdateData
import com.zaldelia.cntun.update.config.UpdateConfig
import com.zaldelia.cntun.update.utils.UpdateUtils

/**
 * 更新对话框管理器
 */
class UpdateDialogManager {
    
    /**
     * The one tracked dialog. Each showUpdateDialog replaces it, and dismissUpdateDialog clears
     * it. The progress methods look their views up through it.
     */
    private var updateDialog: AlertDialog? = null
    /**
     * Set true by showDownloadProgress and reset by hideDownloadProgress and dismissUpdateDialog.
     */
    private var isDownloading = false
    
    /**
     * 显示更新对话框
     */
    fun showUpdateDialog(
        activity: Activity,
        updateData: AppUpdateData,
        config: UpdateConfig,
        isForce: Boolean,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        onIgnore: () -> Unit
    ) {
        // Bail out so that no dialog is attached to an activity that is going away.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        
        // 关闭已存在的对话框
        dismissUpdateDialog()
        
        // The texts are filled here, before the dialog exists. The buttons are wired later, in the
        // show listener.
        val dialogView = createUpdateDialogView(activity, updateData, isForce)
        
        val dialog = AlertDialog.Builder(activity, R.style.UpdateDialogTheme)
            .setView(dialogView)
            .setCancelable(!isForce) // 强制更新时不可取消
            .create()
            .apply {
                // A transparent window background means only the inflated layout's own background
                // is drawn, not the default dialog frame.
                window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                
                // Button listeners are bound only after the dialog is displayed.
                setOnShowListener {
                    setupUpdateDialogButtons(dialogView, isForce, onConfirm, onCancel, onIgnore)
                }
                
                // A forced dialog is not cancelable and its close icon is hidden, so onCancel is
                // never called for it.
                if (!isForce) {
                    // Back press or an outside tap calls onCancel without dismissUpdateDialog.
                    // updateDialog keeps referencing the cancelled dialog until the next show or
                    // dismiss.
                    setOnCancelListener { onCancel() }
                }
            }
        
        dialog.show()
        // Stored only after show(), so progress calls made before this point find no dialog.
        updateDialog = dialog
    }
    
    /**
     * 创建更新对话框视图
     */
    private fun createUpdateDialogView(activity: Activity, updateData: AppUpdateData, isForce: Boolean): View {
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_app_update, null)
        
        // 设置标题
        val titleView = dialogView.findViewById<TextView>(R.id.tv_update_title)
        // The title text alone marks a forced update.
        titleView.text = if (isForce) "发现新版本（必须更新）" else "发现新版本"
        
        // 设置版本信息
        val versionView = dialogView.findViewById<TextView>(R.id.tv_update_version)
        val currentVersion = UpdateUtils.getCurrentVersionName(activity)
        // This gives, for example, "1.2.0 → 1.3.0" when the installed version is 1.2.0 and the
        // server reports 1.3.0.
        versionView.text = "$currentVersion → ${updateData.version}"
        
        // 设置更新内容
        val contentView = dialogView.findViewById<TextView>(R.id.tv_update_content)
        // An empty or whitespace-only message falls back to the default text.
        val content = updateData.updateMsg.ifBlank { "修复已知问题，提升用户体验" }
        contentView.text = content
        
        return dialogView
    }
    
    /**
     * 设置对话框按钮
     */
    private fun setupUpdateDialogButtons(
        dialogView: View,
        isForce: Boolean,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        onIgnore: () -> Unit
    ) {
        val confirmButton = dialogView.findViewById<Button>(R.id.btn_update_confirm)
        // The close control is an ImageView, not a Button.
        val cancelButton = dialogView.findViewById<ImageView>(R.id.btn_update_cancel)
        
        // 设置按钮点击事件
        confirmButton.setOnClickListener { onConfirm() }
        
        // Confirm does not dismiss the dialog, so it stays open for the progress views.
        if (isForce) {
            // 强制更新时隐藏取消按钮
            cancelButton.visibility = View.GONE
            confirmButton.text = "立即更新"
        } else {
            // 普通更新时显示取消按钮
            cancelButton.visibility = View.VISIBLE
            cancelButton.setOnClickListener { 
                // Dismiss runs before the callback, so onCancel already sees updateDialog as null.
                dismissUpdateDialog()
                onCancel() 
            }
        }
    }
    
    /**
     * 显示下载进度
     */
    fun showDownloadProgress(
        onCancel: (() -> Unit)? = null
    ) {
        // Looks up the content root through the held dialog. With no dialog held, nothing changes,
        // including isDownloading.
        updateDialog?.findViewById<View>(android.R.id.content)?.let { dialogView ->
            dialogView.findViewById<View>(R.id.layout_download_progress)?.visibility = View.VISIBLE
            isDownloading = true
        }
    }
    
    /**
     * 更新下载进度
     */
    fun updateProgress(progress: Long, total: Long) {
        updateDialog?.findViewById<View>(android.R.id.content)?.let { dialogView ->
            val progressBar = dialogView.findViewById<ProgressBar>(R.id.progress_download)
            val progressText = dialogView.findViewById<TextView>(R.id.tv_progress_text)
            val downloadSpeed = dialogView.findViewById<TextView>(R.id.tv_download_speed)
            
            // The same percent drives both the bar and the text, so the two always agree.
            val progressPercent = UpdateUtils.calculateProgress(progress, total)
            val progressStr = UpdateUtils.formatFileSize(progress)
            val totalStr = UpdateUtils.formatFileSize(total)
            
            // Views are looked up nullably, so a layout lacking one just skips that update.
            progressBar?.progress = progressPercent
            progressText?.text = "$progressStr / $totalStr ($progressPercent%)"
            
            // 显示下载状态
            downloadSpeed?.text = "下载中..."
        }
    }
    
    /**
     * 隐藏下载进度
     */
    fun hideDownloadProgress() {
        updateDialog?.findViewById<View>(android.R.id.content)?.let { dialogView ->
            dialogView.findViewById<View>(R.id.layout_download_progress)?.visibility = View.GONE
            // The confirm button is set visible again whenever progress is hidden.
            dialogView.findViewById<View>(R.id.btn_update_confirm)?.visibility = View.VISIBLE
            isDownloading = false
        }
    }
    
    /**
     * 显示安装提示
     */
    fun showInstallDialog(
        activity: Activity,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        
        // This dialog is not stored in updateDialog, so dismissAllDialogs does not close it. It is
        // not cancelable, so a button must be chosen.
        AlertDialog.Builder(activity)
            .setTitle("下载完成")
            .setMessage("新版本已下载完成，是否立即安装？")
            .setPositiveButton("立即安装") { _, _ -> onConfirm() }
            .setNegativeButton("稍后安装") { _, _ -> onCancel() }
            .setCancelable(false)
            .show()
    }
    
    /**
     * 显示错误提示
     */
    fun showErrorDialog(
        activity: Activity,
        error: String,
        onRetry: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        
        val dialog = AlertDialog.Builder(activity)
            .setTitle("更新失败")
            .setMessage(error)
            .setCancelable(true)
        
        // The retry button appears only when a callback is supplied.
        if (onRetry != null) {
            dialog.setPositiveButton("重试") { _, _ -> onRetry() }
        }
        
        if (onCancel != null) {
            dialog.setNegativeButton("取消") { _, _ -> onCancel() }
        } else {
            // With no cancel callback, the button just closes the dialog.
            dialog.setNegativeButton("确定", null)
        }
        
        dialog.show()
    }
    
    /**
     * 关闭更新对话框
     */
    fun dismissUpdateDialog() {
        // With no dialog held, this only resets the fields.
        updateDialog?.dismiss()
        updateDialog = null
        isDownloading = false
    }
    
    /**
     * 关闭所有对话框
     */
    fun dismissAllDialogs() {
        // Closes only the tracked update dialog; install and error alerts stay open.
        dismissUpdateDialog()
    }
}

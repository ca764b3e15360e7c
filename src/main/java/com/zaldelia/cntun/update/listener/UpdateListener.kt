package com.zaldelia.cntun.update.listener

import java.io.File

/**
 * 应用更新回调接口
 */
interface UpdateListener {
    
    /**
     * 开始下载
     */
    fun onDownloadStart() {}
    
    /**
     * 下载进度更新
     * @param progress 当前下载进度（字节）
     * @param total 总大小（字节）
     */
    fun onDownloadProgress(progress: Long, total: Long) {}
    
    /**
     * 下载成功
     * @param file 下载的文件
     */
    fun onDownloadSuccess(file: File) {}
    
    /**
     * 下载失败
     * @param error 错误信息
     */
    fun onDownloadError(error: String) {}
    
    /**
     * 安装开始
     */
    fun onInstallStart() {}
    
    /**
     * 安装失败
     * @param error 错误信息
     */
    fun onInstallError(error: String) {}
    
    /**
     * 更新被取消
     */
    fun onUpdateCancelled() {}
    
    /**
     * 无更新可用
     */
    fun onNoUpdate() {}
    
    /**
     * 更新被忽略
     */
    fun onUpdateIgnored() {}
    
    /**
     * 更新被跳过
     */
    fun onUpdateSkipped() {}
    
    /**
     * 下载被取消
     */
    fun onDownloadCancelled() {}
    
    /**
     * 静默下载成功
     * @param file 下载的文件
     */
    fun onSilentDownloadSuccess(file: File) {}
    
    /**
     * 静默下载失败
     * @param error 错误信息
     */
    fun onSilentDownloadError(error: String) {}
    
    /**
     * 下载已暂停
     */
    fun onDownloadPaused() {}
    
    /**
     * 下载已恢复
     */
    fun onDownloadResumed() {}
    
    /**
     * 通用错误
     * @param error 错误信息
     */
    fun onError(error: String) {}
}

/*
 * Makes subclasses implement the three download callbacks; every other UpdateListener callback
 * keeps its empty default.
 */
package com.zaldelia.cntun.update.listener

import java.io.File

/**
 * 简化的更新监听器实现
 */
abstract class SimpleUpdateListener : UpdateListener {
    
    abstract override fun onDownloadProgress(progress: Long, total: Long)
    abstract override fun onDownloadSuccess(file: File)
    abstract override fun onDownloadError(error: String)
}

/*
 * Wipes the contents of the cache, external cache, files and any given directories while keeping
 * the directories themselves, and sizes and formats byte counts.
 */
package com.zaldelia.cntun.utils

import android.content.Context
import java.io.File
import java.math.BigDecimal

/**
 * 清理本应用缓存与文件(保留SharedPreferences), 统计目录大小
 */
object CleanupCache {

    fun cleanApplicationDataNoSP(context: Context, filePaths: Array<String>) {
        context.cacheDir.deleteContents()
        context.externalCacheDir?.deleteContents()
        context.filesDir.deleteContents()
        filePaths.forEach { File(it).deleteContents() }
    }

    private fun File.deleteContents() {
        // listFiles is null for a missing path or a plain file, so those are skipped.
        listFiles()?.forEach { it.deleteRecursively() }
    }

    /** 目录总字节数 */
    fun getDirSize(dir: File?): Double =
        dir?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length().toDouble() } ?: 0.0

    fun getFormatSize(size: Double): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = size
        var i = 0
        // Divides by 1024 until the value is below 1024 or the unit is TB, e.g. 1536.0 becomes
        // "1.50KB".
        while (value >= 1024 && i < units.size - 1) {
            value /= 1024
            i++
        }
        return BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i]
    }
}

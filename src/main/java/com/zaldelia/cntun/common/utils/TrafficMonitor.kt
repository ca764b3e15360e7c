/*
 * Formats a byte rate in steps of 1024 with one decimal, always using a dot because of Locale.US.
 */
package com.zaldelia.cntun.common.utils

import java.util.Locale

object TrafficMonitor {
    /**
     * 每秒字节数格式化为速度文字，如 1.5MB/s
     */
    fun formatTraffic(bytesPerSecond: Long): String = when {
        bytesPerSecond < 1024 -> "${bytesPerSecond}B/s"
        // 1536 gives "1.5KB/s".
        bytesPerSecond < 1024 * 1024 -> String.format(Locale.US, "%.1fKB/s", bytesPerSecond / 1024f)
        else -> String.format(Locale.US, "%.1fMB/s", bytesPerSecond / 1024f / 1024f)
    }
}

/*
 * Holds stateless helpers for the update flow: comparing version strings, reading the installed
 * app's version name and code, and turning byte counts, progress, speed and remaining time into
 * display text. compareVersion relies on normalizeVersion to strip suffixes and stray characters
 * before it compares dot-separated numbers part by part.
 */
package com.zaldelia.cntun.update.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.regex.Pattern

object UpdateUtils {

    /**
     * 版本号比较
     * @param version1 第一个版本号
     * @param version2 第二个版本号
     * @return 1: version1 > version2, -1: version1 < version2, 0: 相等
     */
    fun compareVersion(version1: String, version2: String): Int {
        if (version1 == version2) return 0

        // 处理版本号格式
        val normalized1 = normalizeVersion(version1)
        val normalized2 = normalizeVersion(version2)

        val parts1 = normalized1.split(".")
        val parts2 = normalized2.split(".")

        val maxLength = maxOf(parts1.size, parts2.size)

        for (i in 0 until maxLength) {
            // A part that is missing, empty, non-numeric or too long for an Int counts as 0, so
            // "1.2" equals "1.2.0". Parts compare as numbers, so "1.10" is greater than "1.9".
            val part1 = parts1.getOrNull(i)?.toIntOrNull() ?: 0
            val part2 = parts2.getOrNull(i)?.toIntOrNull() ?: 0

            when {
                part1 > part2 -> return 1
                part1 < part2 -> return -1
            }
        }

        return 0
    }

    /**
     * 标准化版本号
     */
    private fun normalizeVersion(version: String): String {
        // 移除版本号中的非数字和点的字符（如 alpha, beta）
        val cleanVersion = version
            .replace(Regex("(-alpha|-beta|-rc|-release|-debug|-nightly)[.\\d]*"), "")
            .replace("-alpha", "")
            .replace("-beta", "")
            .replace("-rc", "")
            .replace("-release", "")
            .replace("-debug", "")
            .replace("-nightly", "")
        // The regex above removes a known suffix with any trailing dots and digits, so
        // "2.0.1-beta.3" becomes "2.0.1". This pattern then drops every remaining character that
        // is not a digit or dot, so "v1.2" becomes "1.2".
        val pattern = Pattern.compile("[^0-9.]+")
        return pattern.matcher(cleanVersion).replaceAll("")
    }

    /**
     * 获取当前应用版本名称
     */
    fun getCurrentVersionName(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Falls back to "1.0.0" when versionName is null or the package lookup fails.
            packageInfo.versionName ?: "1.0.0"
        } catch (e: PackageManager.NameNotFoundException) {
            "1.0.0"
        }
    }

    /**
     * 获取当前应用版本号
     */
    fun getCurrentVersionCode(context: Context): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // From Android P the long version code is read. Older releases only have the int
            // versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            0L
        }
    }

    /**
     * 格式化文件大小
     */
    fun formatFileSize(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var size = bytes.toDouble()
        var unitIndex = 0

        // Divides by 1024 until the size is under 1024 or the unit reaches GB, so 1536 gives "1.5
        // KB". Larger sizes stay in GB, and negative input stays in B. The decimal separator
        // follows the default locale.
        while (size >= 1024 && unitIndex < units.size - 1) {
            size /= 1024
            unitIndex++
        }

        return String.format("%.1f %s", size, units[unitIndex])
    }

    /**
     * 计算下载进度百分比
     */
    fun calculateProgress(downloaded: Long, total: Long): Int {
        if (total <= 0) return 0
        // Integer percentage, truncated, so 50 of 200 gives 25. It is not capped, so a downloaded
        // count above total gives more than 100.
        return ((downloaded * 100) / total).toInt()
    }

    /**
     * 格式化下载速度
     */
    fun formatSpeed(bytesPerSecond: Long): String {
        return "${formatFileSize(bytesPerSecond)}/s"
    }

    /**
     * 估算剩余时间
     */
    fun estimateRemainingTime(downloaded: Long, total: Long, bytesPerSecond: Long): String {
        // Returns "--:--" when no speed is known or nothing remains.
        if (bytesPerSecond <= 0 || downloaded >= total) return "--:--"

        val remainingBytes = total - downloaded
        // Whole seconds, truncated. For example, 3,700,000 bytes left at 1000 B/s is 3700 s, shown
        // as "01:01:40"; anything under an hour uses mm:ss.
        val remainingSeconds = remainingBytes / bytesPerSecond

        val hours = remainingSeconds / 3600
        val minutes = (remainingSeconds % 3600) / 60
        val seconds = remainingSeconds % 60

        return when {
            hours > 0 -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
            else -> String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * 是否是有效的APK文件
     */
    fun isValidApkFile(filePath: String): Boolean {
        // Checks only the name's extension, not the file's contents.
        return filePath.endsWith(".apk", ignoreCase = true)
    }

    /**
     * 检查URL是否使用HTTPS
     */
    fun isHttpsUrl(url: String): Boolean {
        return url.startsWith("https://", ignoreCase = true)
    }

}

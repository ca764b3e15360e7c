/*
 * Converts progress into a whole percentage and byte counts into short strings with binary units.
 */
package com.zaldelia.cntun.xputils.unit

import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

object FormatUtils {

    fun formatPercent(progress: Long, count: Long): Int {
        // Progress greater than count gives 0. Otherwise the value is truncated, not rounded: 512
        // of 2048 gives 25.
        if (count >= progress) {
            return (progress * 1.0f / count * 100).toInt()
        }
        return 0
    }

    fun formatFileLength(sizeBytes: Long): String {
        if (sizeBytes <= 0) return "0B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB", "EB")
        // The floor of the logarithm base 1024 picks the unit: 1536 bytes gives 1, so the output
        // is "1.5 KB", with at most two decimals.
        val digitGroups = (log10(sizeBytes.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#.##").format(
            sizeBytes / 1024.0.pow(digitGroups.toDouble())
        ) + " " + units[digitGroups]
    }
}

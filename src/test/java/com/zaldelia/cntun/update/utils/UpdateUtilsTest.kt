/*
 * Checks UpdateUtils' pure helpers: versions compare as numbers part by part, with missing parts
 * as zero and the "v" prefix and suffix ignored; percentages truncate; sizes pick a unit.
 */
package com.zaldelia.cntun.update.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class UpdateUtilsTest {
    @Test
    fun versionsCompareNumericallyPartByPart() = with(UpdateUtils) {
        assertEquals(1, compareVersion("2.10", "2.9"))
        assertEquals(-1, compareVersion("1.9.9", "1.10"))
        assertEquals(0, compareVersion("1.2", "1.2.0"))
        assertEquals(0, compareVersion("v1.2.0-beta", "1.2.0"))
    }

    @Test
    fun downloadProgressAndSizes() {
        // 511 × 100 / 1024 is 49.9, truncated to 49; a zero total gives 0 instead of dividing.
        assertEquals(49, UpdateUtils.calculateProgress(511, 1024))
        assertEquals(0, UpdateUtils.calculateProgress(5, 0))
        // The expected text is built with String.format, so it uses the same locale decimal
        // separator as the code.
        assertEquals(String.format("%.1f %s", 1.5, "KB"), UpdateUtils.formatFileSize(1536))
        assertEquals(String.format("%.1f %s", 2048.0, "GB"), UpdateUtils.formatFileSize(2048L shl 30))
    }
}

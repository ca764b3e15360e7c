package com.zaldelia.cntun.update.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class UpdateUtilsTest {
    @Test
    fun versionsCompareNumericallyPartByPart() = with(UpdateUtils) {
        assertEquals(1, compareVersion("2.10", "2.9"))
        assertEquals(-1, compareVersion("1.9.9", "1.10"))
        assertEquals(0, compareVersion("1.2", "1.2.0"))
        assertEquals(0, compareVersion("v1.2.0-beta", "1.2.0"))
        assertEquals(1, compareVersion("1.2.1", "1.2"))
    }

    @Test
    fun downloadProgressSizesAndChecksum() {
        assertEquals(49, UpdateUtils.calculateProgress(511, 1024))
        assertEquals(0, UpdateUtils.calculateProgress(5, 0))
        assertEquals(String.format("%.1f %s", 1.5, "KB"), UpdateUtils.formatFileSize(1536))
        assertEquals(String.format("%.1f %s", 2048.0, "GB"), UpdateUtils.formatFileSize(2048L shl 30))
        val f = File.createTempFile("upd", ".apk").apply { writeText("abc"); deleteOnExit() }
        assertTrue(MD5Utils.verifyFileMD5(f, "900150983CD24FB0D6963F7D28E17F72"))
        assertFalse(MD5Utils.verifyFileMD5(File(f.path + ".gone"), "900150983cd24fb0d6963f7d28e17f72"))
    }
}

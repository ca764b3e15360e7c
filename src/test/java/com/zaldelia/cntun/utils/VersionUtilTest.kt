package com.zaldelia.cntun.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** About-us update check: is the served version newer than the app's? */
@RunWith(RobolectricTestRunner::class)
class VersionUtilTest {
    @Test
    fun aNewerServedVersionMeansDownload() = with(VersionUtil) {
        assertTrue(checkVersion4Download("3.34.323", "3.34.324"))
        assertTrue(checkVersion4Download("3.34.323", "3.100.0"))
        assertFalse(checkVersion4Download("3.34.323", "3.34.323"))
        assertFalse(checkVersion4Download("3.34.323", "3.9.999"))
        assertFalse(checkVersion4Download("3.34.323", "2.99.999"))
    }
}

package com.zaldelia.cntun.utils

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** About-us update check (newer and the same version: AboutUsActivityTest): an older served version, compared part by part as numbers. */
@RunWith(RobolectricTestRunner::class)
class VersionUtilTest {
    @Test
    fun anOlderServedVersionIsNoUpdate() = assertFalse(VersionUtil.checkVersion4Download("3.34.323", "3.9.999"))
}

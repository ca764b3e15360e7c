package com.zaldelia.cntun.utils

import com.zaldelia.cntun.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** About-us update check (newer and the same version: AboutUsActivityTest): an older served version, compared part by part as numbers; the newest downloaded package of a game. */
@RunWith(RobolectricTestRunner::class)
class VersionUtilTest {
    @Test
    fun anOlderServedVersionIsNoUpdate() = assertFalse(VersionUtil.checkVersion4Download("3.34.323", "3.9.999"))

    @Test
    fun theNewestDownloadedPackageIsChosen() {
        val games = TestSupport.app.getExternalFilesDir("games")!!
        for (code in listOf(7, 12, 30, 99)) File(games, "com.starsea.war_$code.apk").writeText("apk")
        assertEquals(File(games, "com.starsea.war_99.apk").path, VersionUtil.getFilePath(TestSupport.app, "com.starsea.war"))
        assertEquals(File(games, "com.starsea.war_99.apk").path, VersionUtil.getFilePath(TestSupport.app, "com.other|com.starsea.war"))
    }
}

package com.zaldelia.cntun.ui.activity

import android.content.Intent
import com.zaldelia.cntun.AppDriver
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.TestSupport.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: game details opens with a game (its request is empty in the first commit) and closes. */
@RunWith(RobolectricTestRunner::class)
class GameDetailsActivityTest {
    @Test
    fun opensWithAGameAndGoesBack() {
        TestSupport.signIn("13900000561")
        val d = AppDriver()
        GameDetailsActivity.toGameDetailsActivity(d.start(Intent(app, HomeActivity::class.java)), "1")
        d.run(0)
        val a = d.current() as GameDetailsActivity
        assertEquals("1", a.gameId)
        d.click("preparation_back")
        assertTrue(a.isFinishing)
    }
}

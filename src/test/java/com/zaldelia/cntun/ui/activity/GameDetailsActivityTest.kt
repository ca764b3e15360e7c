package com.zaldelia.cntun.ui.activity

import com.zaldelia.cntun.TestSupport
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
        val d = TestSupport.home()
        GameDetailsActivity.toGameDetailsActivity(d.current(), "1")
        d.run(0)
        val a = d.current() as GameDetailsActivity
        assertEquals("1", a.gameId)
        d.click("preparation_back")
        assertTrue(a.isFinishing)
    }
}

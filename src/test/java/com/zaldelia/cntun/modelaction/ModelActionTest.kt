/*
 * Runs each LitePal-backed action object against the test database through insert, duplicate
 * refusal, queries and deletes. Each test clears its table first or, for downloads, counts from
 * the rows already there, so rows from elsewhere don't change the asserts. The checks pin down
 * which field each table treats as its key: selectItemId for selected games, pkgname for installed
 * games, game_area_id for downloads.
 */
package com.zaldelia.cntun.modelaction

import com.zaldelia.cntun.model.FeedbackTypeDataLite
import com.zaldelia.cntun.modelite.GameDownloadLite
import com.zaldelia.cntun.modelite.GameNoticeLite
import com.zaldelia.cntun.modelite.GameSelectItemLite
import com.zaldelia.cntun.modelite.LocalGameLite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The LitePal-backed rows the accelerate, installed-games, download and feedback jobs keep. */
@RunWith(RobolectricTestRunner::class)
class ModelActionTest {
    /**
     * Builds a selected-game row with its own id and mobile game id.
     */
    private fun selected(id: String, mobileId: String) =
        GameSelectItemLite().apply { selectItemId = id; mobile_game_id = mobileId }

    @Test
    fun selectedGameIsKeptOncePerIdAndItsVpnStateUpdated() = with(GameListSelectAction) {
        gameSeleceDelect()
        assertNull(gameSelectQueryLast())
        assertTrue(gameSelectInsert(selected("a", "m1")))
        // Refused although its mobile game id differs: selected rows are unique by selectItemId.
        assertFalse(gameSelectInsert(selected("a", "m2")))
        assertTrue(gameSelectInsert(selected("b", "m2")))
        // b was inserted last; gameSpeedupQuery() with no argument returns that same row.
        assertEquals("b", gameSelectQueryLast()!!.selectItemId)
        assertEquals("b", gameSpeedupQuery()!!.selectItemId)
        // With an argument, gameSpeedupQuery matches the mobile game id, so m1 is found and the
        // row id a is not.
        assertTrue(gameSpeedupQuery("m1"))
        assertFalse(gameSpeedupQuery("a"))

        assertFalse(gameNoAllSelect("a"))
        // Once b is marked true, gameNoAllSelect answers true for a and false for b.
        gameSelectUpdate("b", true)
        assertTrue(gameNoAllSelect("a"))
        assertFalse(gameNoAllSelect("b"))

        // Deleting b leaves a as the last row.
        delectGameSelectItme("b")
        assertEquals("a", gameSelectQueryLast()!!.selectItemId)
        gameSeleceDelect()
        assertNull(gameSpeedupQuery())
    }

    @Test
    fun installedGamesMatchByPackagePrefix() = with(LocalGameAction) {
        localGameDelectAll()
        assertTrue(localGameInsert(LocalGameLite().apply { pkgname = "com.game.x" }))
        assertFalse(localGameInsert(LocalGameLite().apply { pkgname = "com.game.x" }))
        assertTrue(localGameInsert(LocalGameLite().apply { pkgname = "org.other" }))
        assertTrue(localGameQuery("com.game.x"))
        // The pattern matches com.game.x only and not org.other; an empty name finds nothing.
        assertEquals(listOf("com.game.x"), localGameListQuery("com.game.*").map { it.pkgname })
        assertFalse(localGameQuery(""))
        assertFalse(localGameQuery("com.game.y"))
        localGameDelectItem("com.game.x")
        assertFalse(localGameQuery("com.game.x"))
        // Only org.other remains.
        assertEquals(1, localGameQueryAll())
        localGameDelectAll()
    }

    @Test
    fun downloadKeepsOneRowPerGameArea() = with(GameDownloadAction) {
        val before = gameDownloadQueryAll()
        assertTrue(gameDownloadInsert(GameDownloadLite().apply { game_area_id = "dl1" }))
        // The second insert for dl1 also returns true, yet the count grows by only two, so each
        // game area keeps one row.
        assertTrue(gameDownloadInsert(GameDownloadLite().apply { game_area_id = "dl1" }))
        assertTrue(gameDownloadInsert(GameDownloadLite().apply { game_area_id = "dl2" }))
        assertEquals(before + 2, gameDownloadQueryAll())
        gameDownloadDelectItme("dl1")
        assertFalse(gameDownloadQuery("dl1"))
        assertTrue(gameDownloadQuery("dl2"))
        gameDownloadDelectItme("dl2")
    }

    @Test
    fun noticesAndFeedbackTypes() {
        fun notice(game: String, title: String) =
            GameNoticeLite().apply { select_game_id = game; notice_title = title; notice_url = "u" }
        GameNoticeAction.delectGameNoticeAll()
        assertTrue(GameNoticeAction.insertNotice(notice("g1", "first")))
        assertTrue(GameNoticeAction.insertNotice(notice("g1", "second")))
        // the duplicate check looks up notice_title among the stored game ids
        assertFalse(GameNoticeAction.insertNotice(notice("g2", "g1")))
        // With two notices for g1, the title query returns the later one.
        assertEquals("second", GameNoticeAction.noticeSelectGameIdTitle("g1")!!.notice_title)
        assertNull(GameNoticeAction.noticeSelectGameIdTitle("g2"))
        GameNoticeAction.delectGameNoticeAll()
        assertNull(GameNoticeAction.noticeSelectGameIdTitle("g1"))
        assertNull(GameNoticeAction.selectNoticeLast())

        fun types(vararg names: String) = names.mapIndexed { i, n -> FeedbackTypeDataLite().apply { type = i; name = n } }
        // saveNewData replaces the whole table: after the second call only c is left, and an empty
        // list leaves it empty.
        FeedbackTypeAction.saveNewData(types("a", "b"))
        FeedbackTypeAction.saveNewData(types("c"))
        assertEquals(listOf("c"), FeedbackTypeAction.findAll().map { it.name })
        FeedbackTypeAction.saveNewData(emptyList())
        assertFalse(FeedbackTypeAction.isNotEmpty())
    }
}

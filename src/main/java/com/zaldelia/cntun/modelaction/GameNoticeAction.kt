/*
 * Stores announcement records in LitePal and looks them up by the select_game_id column.
 * insertNotice saves only when no row matches the value passed in. The lookups return either a
 * presence flag or the last matching row.
 */
package com.zaldelia.cntun.modelaction

import com.zaldelia.cntun.modelite.GameNoticeLite

import org.litepal.LitePal

/*
公告存储操作类
 */
object GameNoticeAction {

    fun insertNotice(noticeItem: GameNoticeLite): Boolean {
        //notice_title  选中的游戏id
        return if (!noticeSelectTitle(noticeItem.notice_title)) {
            noticeItem.save()
        } else false

    }

    //查询选中的titil选中的游戏id
    fun noticeSelectTitle(gameId: String): Boolean {
        val ite = LitePal.where("select_game_id=?", gameId)
        val list = ite.find(GameNoticeLite::class.java)
        return list.size > 0
    }

    fun selectNoticeLast(): GameNoticeLite? {
        val list = LitePal.findAll(GameNoticeLite::class.java)
        // An empty table gives null.
        return list.lastOrNull()
    }

    //查询选中的titil选中的游戏id
    fun noticeSelectGameIdTitle(gameId: String): GameNoticeLite? {
        var noticeLite: GameNoticeLite? = null
        val ite = LitePal.where("select_game_id=?", gameId)
        // When several rows share this select_game_id, the last one in the returned list is given;
        // no match gives null.
        val list = ite.find(GameNoticeLite::class.java)
        if (list.size > 0) {
            noticeLite = list.last()
        }
        return noticeLite
    }

    fun delectGameNoticeAll() {
        val list = LitePal.findAll(GameNoticeLite::class.java)
        if (list.size > 0) {
            LitePal.deleteAll(GameNoticeLite::class.java)
        }

    }

}

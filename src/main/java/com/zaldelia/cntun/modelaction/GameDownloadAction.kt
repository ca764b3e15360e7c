/*
 * Stores download records keyed by game_area_id in LitePal, so an insert replaces any existing row
 * with the same key instead of adding a second one.
 */
package com.zaldelia.cntun.modelaction

import com.zaldelia.cntun.modelite.GameDownloadLite

import org.litepal.LitePal

//游戏下载
object GameDownloadAction {

    fun gameDownloadInsert(gameDownload: GameDownloadLite): Boolean {

        // Both branches end in save(); the else branch first deletes the rows with this
        // game_area_id, so after the call only the new record carries that key.
        return if (!gameDownloadQuery(gameDownload.game_area_id)) {
            gameDownload.save()
        } else {
            gameDownloadDelectItme(gameDownload.game_area_id)
            gameDownload.save()
        }
    }

    fun gameDownloadQuery(itemId: String): Boolean {

        val ite = LitePal.where("game_area_id=?", itemId)
        val list = ite.find(GameDownloadLite::class.java)
        return list.size > 0
    }

    fun gameDownloadQueryAll(): Int {
        val list = LitePal.findAll(GameDownloadLite::class.java)
        return list.size
    }

    fun gameDownloadDelectItme(gameAreaId: String) {
        if (gameDownloadQuery(gameAreaId)) {
            LitePal.deleteAll(GameDownloadLite::class.java, "game_area_id=?", gameAreaId)
        }
    }

}

/*
 * Tracks selected games in a LitePal table keyed by selectItemId, each row carrying a
 * vpnserviceState flag. Inserts skip ids already present, and gameSelectUpdate sets the flag for
 * one id. The queries report whether a row exists, return the most recent row, or check whether
 * another row is still flagged.
 */
package com.zaldelia.cntun.modelaction

import android.content.ContentValues

import com.zaldelia.cntun.modelite.GameSelectItemLite

import org.litepal.LitePal

///游戏列表选中操作
object GameListSelectAction {

    fun gameSelectInsert(gameItem: GameSelectItemLite): Boolean {
        // Returns false without saving when a row with this selectItemId already exists; otherwise
        // it returns the result of save().
        return if (!gameSelectQueryById(gameItem.selectItemId)) {
            gameItem.save()
        } else false
    }

    //按照id查询
    fun gameSelectQueryById(id: String): Boolean {
        val ite = LitePal.where("selectItemId=?", id)
        val list = ite.find(GameSelectItemLite::class.java)
        return list.size > 0
    }

    fun gameSelectQueryLast(): GameSelectItemLite? {
        val list = LitePal.findAll(GameSelectItemLite::class.java)
        return if (list.size > 0) {
            list.last()
        } else null
    }

    fun gameSpeedupQuery(id: String): Boolean {
        val ite = LitePal.where("mobile_game_id=?", id)
        val list = ite.find(GameSelectItemLite::class.java)
        return list.size > 0
    }

    fun gameSpeedupQuery(): GameSelectItemLite? {
        return LitePal.findLast(GameSelectItemLite::class.java)
    }

    fun gameNoAllSelect(id: String): Boolean {
        // True when any row other than the given id has vpnserviceState set to 1; for example, id
        // "a" with row "b" flagged gives true.
        val ite = LitePal.where("selectItemId!=? and vpnserviceState=1", id)
        val list = ite.find(GameSelectItemLite::class.java)
        return list.size > 0
    }

    //选中状态
    fun gameSelectUpdate(whereId: String, state: Boolean) {
        val values = ContentValues()
        values.put("vpnserviceState", state)
        // Changes every row whose selectItemId matches, and none when the id is absent.
        LitePal.updateAll(GameSelectItemLite::class.java, values, "selectItemId=?", whereId)

    }

    fun gameSeleceDelect() {
        val list = LitePal.findAll(GameSelectItemLite::class.java)
        if (list.size > 0) {
            LitePal.deleteAll(GameSelectItemLite::class.java)
        }

    }

    fun delectGameSelectItme(selectId:String){
        val list = LitePal.findAll(GameSelectItemLite::class.java)
        if (list.size > 0) {
            LitePal.deleteAll(GameSelectItemLite::class.java,"selectItemId=?",selectId)
        }
    }

}

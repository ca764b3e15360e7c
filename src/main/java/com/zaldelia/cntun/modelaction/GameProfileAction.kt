/*
 * Keeps the selected speed-up mode records in LitePal, keyed by profile_select_id. Inserts skip an
 * id that is already stored, and gameProfileSelectLast returns the last row of the full list, or
 * null when the table is empty.
 */
package com.zaldelia.cntun.modelaction

import com.zaldelia.cntun.modelite.GameProfileLite

import org.litepal.LitePal

/*
加速模式选中的操作
 */
object GameProfileAction {

    fun gameProfileInsert(item: GameProfileLite): Boolean {
        // A duplicate id returns false and leaves the stored row unchanged.
        return if (!gameProfileSelect(item.profile_select_id)) {
            item.save()
        } else false
    }

    fun gameProfileSelect(itemId: String): Boolean {
        val ite = LitePal.where("profile_select_id=?", itemId)
        val list = ite.find(GameProfileLite::class.java)
        return list.size > 0
    }

    fun gameProfileSelectLast(): GameProfileLite? {
        val list = LitePal.findAll(GameProfileLite::class.java)
        return if (list.size > 0) {
            list.last()
        } else null
    }

    fun gameProfileDelectAll() {
        val list = LitePal.findAll(GameProfileLite::class.java)
        if (list.size > 0) {
            LitePal.deleteAll(GameProfileLite::class.java)
        }

    }

}

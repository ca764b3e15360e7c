/*
 * Keeps one current copy of the feedback types in a LitePal table; the other methods read, test or
 * clear that table.
 */
package com.zaldelia.cntun.modelaction

import com.zaldelia.cntun.model.FeedbackTypeDataLite

import org.litepal.LitePal

/**
 * "反馈的问题类型"本地存储操作，保证只存储一份且为最新数据
 */
object FeedbackTypeAction {

    fun saveNewData(datas: List<FeedbackTypeDataLite>) {
        // Clearing first keeps rows from an earlier save from mixing with the new list.
        deleteAll()
        LitePal.saveAll(datas)
    }

    fun findAll(): List<FeedbackTypeDataLite> {
        return LitePal.findAll(FeedbackTypeDataLite::class.java)
    }

    fun isNotEmpty(): Boolean {
        return LitePal.findAll(FeedbackTypeDataLite::class.java).size > 0
    }

    fun deleteAll() {
        if (LitePal.findAll(FeedbackTypeDataLite::class.java).size > 0) {
            LitePal.deleteAll(FeedbackTypeDataLite::class.java)
        }
    }

}

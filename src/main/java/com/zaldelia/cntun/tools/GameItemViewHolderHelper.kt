/*
 * Drives the chronometer in a game list item's view holder to show the time since connecting.
 * chronometerId must be set before the first chronometer access, because the lazy property caches
 * the view it finds. stop and start return the helper, so calls can be chained.
 */
package com.zaldelia.cntun.tools

import android.os.SystemClock
import android.view.View
import android.widget.Chronometer

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.core.DataStore

class GameItemViewHolderHelper(private val helper: BaseViewHolder) {
    var chronometerId = R.id.tv_chronometer

    /**
     * 计时器
     */
    val chronometer by lazy {
        helper.getView<Chronometer>(chronometerId)
    }

    /**
     * 停止计时
     */
    fun stopChronometer(): GameItemViewHolderHelper {
        chronometer.stop()
        chronometer.visibility = View.INVISIBLE
        return this
    }


    /**
     * 开始计时
     */
    fun startChronometer(): GameItemViewHolderHelper {
        chronometer.visibility = View.VISIBLE
        // This converts the wall-clock connect time to the elapsed-realtime clock. If the
        // connection was made 90,000 ms ago, the base is 90 s earlier and the display starts at
        // 01:30.
        chronometer.base = -(System.currentTimeMillis() - DataStore.systemTimeConnect) + SystemClock.elapsedRealtime()
        chronometer.format = "%s"
        // Starting is posted, so it runs later on the view's message queue rather than during this
        // call.
        chronometer.post {
            chronometer.start()
        }
        return this
    }
}

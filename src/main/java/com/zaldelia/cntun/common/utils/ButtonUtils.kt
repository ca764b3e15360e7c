package com.zaldelia.cntun.common.utils

/**
 * Debounces clicks through one shared timestamp. A call 1 to 499 ms after the last accepted click
 * returns true and leaves the timestamp unchanged; any other call records the current time and
 * returns false.
 */
object ButtonUtils {

    // 时间戳
    var lastClickTime: Long = 0

    // 判断按钮是否快速点击
    fun isFastDoubleClick(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val timeInterval = (currentTimeMillis - lastClickTime)
        if (timeInterval in 1..499) {
            return true
        }
        lastClickTime = currentTimeMillis
        return false
    }
}

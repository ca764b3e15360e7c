/*
 * Wraps android.util.Log and uses the tag "cntun" unless a tag is given.
 */
package com.zaldelia.cntun.common.utils

import android.util.Log

/**
 * 日志工具
 */
object LogUtils {
    private const val TAG = "cntun"

    fun d(msg: String) = d(TAG, msg)

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun w(msg: String) {
        Log.w(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) = e(TAG, msg)

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    /**
     * logcat 单条长度有限，长内容分段打印
     */
    fun longLog(tag: String, msg: String) {
        // A 7000-character message is printed as three pieces of 3000, 3000 and 1000 characters.
        msg.chunked(3000).forEach { Log.d(tag, it) }
    }
}

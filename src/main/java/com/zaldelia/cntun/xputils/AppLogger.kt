/*
 * Sets up the Orhanobut Logger with a compact pretty-print format and exposes thin forwarding
 * helpers, with an optional per-call tag through Logger.t. initDebug must run before the helpers
 * have an adapter to write to. The adapter it adds rejects every priority, so messages are
 * dropped.
 */
package com.zaldelia.cntun.xputils

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

object AppLogger {

    /**
     * The default tag is the simple class name, "AppLogger".
     */
    private val tag = AppLogger::class.java.simpleName

    fun initDebug() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false) //是否显示线程信息
                .methodCount(0) //显示的方法行数
                .methodOffset(5) //偏移
                .tag(tag)
                .build()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                //不输出任何日志
                return false
            }
        })
    }

    fun w(message: String, vararg args: Any?) = Logger.w(message, *args)

    fun w(tag: String, message: String, vararg args: Any?) = Logger.t(tag).w(message, *args)

    fun d(message: String, vararg args: Any?) = Logger.d(message, *args)

    fun d(tag: String, message: String, vararg args: Any?) = Logger.t(tag).d(message, *args)

    fun i(message: String, vararg args: Any?) = Logger.i(message, *args)

    fun i(tag: String, message: String, vararg args: Any?) = Logger.t(tag).i(message, *args)

    fun e(message: String, vararg args: Any?) = Logger.e(message, *args)

    fun e(throwable: Throwable, message: String, vararg args: Any?) =
            Logger.e(throwable, message, *args)


    fun e(tag: String, message: String, vararg args: Any?) = Logger.t(tag).e(message, *args)

    fun json(json: String) = Logger.json(json)

    fun xml(xml: String) = Logger.xml(xml)

    /**
     * Logs the caller's label with the current thread's id and name, to show which thread a
     * callback runs on.
     */
    fun printThendInfo(tag: String) {
        AppLogger.d("$tag ${Thread.currentThread().id} ${Thread.currentThread().name}")
    }

}

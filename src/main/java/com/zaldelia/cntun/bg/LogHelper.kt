/*
 * Each call appends one line, made of the current epoch milliseconds, a space and the text, to a
 * file under the app's files directory. @Synchronized keeps lines from concurrent callers whole,
 * null or empty text is skipped, and write errors are only printed.
 */
package com.zaldelia.cntun.bg

import android.content.Context
import java.io.File

/**
 * 加速中解析到的域名, 逐行追加到 domain_log.txt
 */
object LogHelper {
    @Synchronized
    fun appendLog(context: Context, text: String?) {
        if (text.isNullOrEmpty()) return
        try {
            File(context.filesDir, "domain_log.txt").appendText("${System.currentTimeMillis()} $text\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

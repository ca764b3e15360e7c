/*
 * Appends timestamped tag lines to a file under filesDir once init has set the path.
 */
package com.zaldelia.cntun.utils

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 追加写入应用目录下的 log/log.txt
 */
object LogToFile {
    private var logFile: File? = null
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    fun init(context: Context) {
        logFile = File(context.filesDir, "log/log.txt").apply { parentFile?.mkdirs() }
    }

    /**
     * Only one writer runs at a time, so lines don't interleave and the shared SimpleDateFormat
     * isn't used concurrently.
     */
    @Synchronized
    fun d(tag: String, msg: String) {
        // Calls made before init do nothing.
        val file = logFile ?: return
        try {
            file.parentFile?.mkdirs()
            file.appendText("${format.format(Date())} $tag: $msg\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

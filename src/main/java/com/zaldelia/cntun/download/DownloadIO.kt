/*
 * Closes several resources in one call, skipping null entries and logging close failures.
 */
package com.zaldelia.cntun.download

import java.io.Closeable
import java.io.IOException

object DownloadIO {
    /**
     * 依次关闭，忽略关闭时的异常
     */
    @JvmStatic
    fun closeAll(vararg closeables: Closeable?) {
        for (closeable in closeables) {
            try {
                // Only IOException is caught. A RuntimeException thrown by close leaves the loop,
                // and later entries are not closed.
                closeable?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}

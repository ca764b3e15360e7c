/*
 * Sets plain text as the primary clip with the label "text".
 */
package com.zaldelia.cntun.xputils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ClipboardUtil private constructor(context: Context) {
    private val manager = context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun setText(text: String) {
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    companion object {
        /**
         * Each call builds a new instance that holds only the clipboard service from the app
         * context.
         */
        fun getInstance(context: Context) = ClipboardUtil(context)
    }
}

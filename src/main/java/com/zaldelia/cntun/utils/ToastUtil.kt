/*
 * Posts every toast to the main looper, using the app context.
 */
package com.zaldelia.cntun.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.zaldelia.cntun.App

/**
 * 短提示, 任意线程调用都切到主线程显示
 */
object ToastUtil {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun shortToast(text: String?) {
        handler.post { Toast.makeText(App.app, text, Toast.LENGTH_SHORT).show() }
    }

    /**
     * The string is resolved on the calling thread before posting.
     */
    fun shortToast(@StringRes resId: Int) = shortToast(App.app.getString(resId))
}

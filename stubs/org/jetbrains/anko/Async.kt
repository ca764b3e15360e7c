// Stands in for anko-commons' doAsync/uiThread (org.jetbrains.anko)
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val executor = Executors.newCachedThreadPool()
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** 后台执行 task；异常只打印 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

/** 接收者还在（Activity 未结束）时在主线程执行 f */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    // Skips a finishing Activity, unlike anko's uiThread; anko leaves that check to
    // activityUiThread.
    if (receiver is Activity && receiver.isFinishing) return false
    mainHandler.post { f(receiver) }
    return true
}

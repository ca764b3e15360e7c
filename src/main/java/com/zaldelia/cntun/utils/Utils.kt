/*
 * Parses ports and offers a cancellable way to use an HttpURLConnection on the IO dispatcher.
 */
package com.zaldelia.cntun.utils

import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * 端口字符串转数字, 不是合法的非特权端口时用默认值
 */
fun parsePort(str: String?, default: Int): Int {
    val port = str?.toIntOrNull() ?: return default
    // For example, "80" or "70000" give the default, and "8080" gives 8080.
    return if (port < 1024 || port > 65535) default else port
}

/**
 * 在IO线程上使用连接; 协程取消时断开连接
 */
suspend fun <T> HttpURLConnection.useCancellable(block: suspend (HttpURLConnection) -> T): T =
    withContext(Dispatchers.IO) {
        // Completion with a cause, either cancellation or failure, disconnects the connection.
        coroutineContext[Job]?.invokeOnCompletion { if (it != null) disconnect() }
        block(this@useCancellable)
    }

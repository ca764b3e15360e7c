/*
 * Times one TCP connect with a 1000 ms timeout, closing the socket afterward.
 */
package com.zaldelia.cntun.utils

import java.net.InetSocketAddress
import java.net.Socket

/**
 * TCP 建连耗时(毫秒), 连接失败或超时为 -1
 */
object TcpingUtil {
    class Result(val pingTime: Int)

    fun tcpingInt(host: String, port: Int): Result {
        val start = System.currentTimeMillis()
        return try {
            Socket().use { it.connect(InetSocketAddress(host, port), 1000) }
            Result((System.currentTimeMillis() - start).toInt())
        } catch (e: Exception) {
            // Any exception, including a host that cannot be resolved, gives -1.
            Result(-1)
        }
    }
}

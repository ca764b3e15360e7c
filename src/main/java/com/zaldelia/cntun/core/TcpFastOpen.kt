package com.zaldelia.cntun.core

import java.io.File

object TcpFastOpen {
    /** 内核是否允许客户端发起 TCP Fast Open(tcp_fastopen 的第1位) */
    val sendEnabled: Boolean
        get() = try {
            // The file is read on each access. A value of 3 gives true and 2 gives false, and a
            // missing or non-numeric file gives false.
            File("/proc/sys/net/ipv4/tcp_fastopen").readText().trim().toInt() and 1 != 0
        } catch (e: Exception) {
            false
        }
}

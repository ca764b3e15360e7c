/*
 * Connection and ping entries go straight to LogToFile. Domain and IP entries are buffered by the
 * init calls and written together only when postDomainIPLog runs.
 */
package com.zaldelia.cntun.utils

/**
 * 加速统计日志(域名/IP/连接/Ping), 没有云日志服务时写入本地日志文件
 */
object TencentLogUtils {
    private const val TAG = "TencentLog"
    /**
     * Guarded by its own lock; both init methods fill it and postDomainIPLog drains it.
     */
    private val pending = mutableListOf<String>()

    fun logUdpAndTcp(mode: String, proto: String, ip: String, port: String, serverId: Int) {
        LogToFile.d(TAG, "connect mode=$mode proto=$proto ip=$ip port=$port server=$serverId")
    }

    fun initDomainTecentLog(domainMap: Map<String, Int>, domainIpMap: Map<String, String>, forbiddenMap: Map<String, String>) {
        synchronized(pending) {
            // Missing ip or forbidden entries are written as empty strings.
            domainMap.forEach { (domain, count) ->
                pending.add("domain=$domain count=$count ips=${domainIpMap[domain] ?: ""} forbidden=${forbiddenMap[domain] ?: ""}")
            }
        }
    }

    fun initIpTecentLog(ipMap: Map<String, Int>, protoMap: Map<String, String>) {
        synchronized(pending) {
            ipMap.forEach { (ip, count) -> pending.add("ip=$ip count=$count proto=${protoMap[ip] ?: ""}") }
        }
    }

    fun postDomainIPLog() {
        // Copies and clears under the lock, so entries added later wait for the next post.
        val lines = synchronized(pending) { pending.toList().also { pending.clear() } }
        if (lines.isNotEmpty()) LogToFile.d(TAG, lines.joinToString("\n"))
    }

    fun logPing(pingList: List<Int>, lossRate: Int, serverId: String, network: String) {
        LogToFile.d(TAG, "ping server=$serverId network=$network loss=$lossRate pings=${pingList.joinToString("|")}")
    }
}

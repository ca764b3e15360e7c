// Stands in for Tencent Cloud HTTPDNS (com.tencent.msdk.dns): resolves through the system resolver, answer "ipv4;ipv6" with "0" for a missing family
package com.tencent.msdk.dns

import android.content.Context
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

/** HTTPDNS 服务的账号设置；系统解析用不到它们 */
class DnsConfig private constructor() {
    class Builder {
        fun dnsId(dnsId: String) = this
        fun https() = this
        fun token(token: String) = this
        fun logLevel(level: Int) = this
        fun timeoutMills(timeoutMills: Int) = this
        fun preLookupDomains(vararg domains: String) = this
        fun enableReport(enable: Boolean) = this
        fun build() = DnsConfig()
    }
}

object MSDKDnsResolver {
    fun getInstance() = this

    /**
     * Does nothing in this stub, whereas the real MSDKDnsResolver sets up its HTTPDNS client from
     * the given context and config.
     */
    fun init(context: Context, config: DnsConfig) {}

    fun getAddrByName(domain: String): String {
        val all = try {
            InetAddress.getAllByName(domain).toList()
        } catch (e: Exception) {
            emptyList()
        }
        val v4 = all.firstOrNull { it is Inet4Address }?.hostAddress ?: "0"
        val v6 = all.firstOrNull { it is Inet6Address }?.hostAddress ?: "0"
        return "$v4;$v6"
    }
}

/*
 * Bundles the settings for one command: proxy address, tun descriptor, debug flags, domain lists,
 * DNS addresses, a nested StIpDb, StSubs list and Pings.
 */
package com.zaldelia.cntun.bg

data class StCmd(
 var proxyAddr: String,
 var tunFd: Int,
 var isDebug: Boolean,
 var dnsDebug: Boolean,
 var blackdomain: List<String>,
 var whitedomain: List<String>,
 var dnsV4: String,
 var ipDb: StIpDb,
 var subs: List<StSubs>,
 var pings: Pings,
 var tunDnsV4: String,
 var sdk_session_id: String
)

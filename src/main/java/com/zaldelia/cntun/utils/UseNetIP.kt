/*
 * Checks dotted IPv4 strings and reads the Wi-Fi DHCP gateway.
 */
package com.zaldelia.cntun.utils

import android.content.Context
import android.net.wifi.WifiManager
import com.zaldelia.cntun.App

object UseNetIP {
    private val IPV4 = Regex("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)")

    fun isIP(ip: String?): Boolean = ip != null && IPV4.matches(ip) && ip != "0.0.0.0"

    /** 当前WiFi网关地址, 取不到时为 "0.0.0.0" */
    @Suppress("DEPRECATION")
    fun getGateWay(): String {
        val wifi = App.app.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // A missing service or missing DHCP info gives 0.
        val gw = wifi?.dhcpInfo?.gateway ?: 0
        return "${gw and 0xff}.${gw shr 8 and 0xff}.${gw shr 16 and 0xff}.${gw shr 24 and 0xff}"
    }
}

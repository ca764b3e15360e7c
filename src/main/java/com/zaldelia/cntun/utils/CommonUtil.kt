/*
 * Maps the active network to a report code string: no network, Wi-Fi, then mobile subtypes grouped
 * by generation.
 */
package com.zaldelia.cntun.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.zaldelia.cntun.App

object CommonUtil {
    /**
     * 上报用的网络类型: wifi-> 1 4G(及以上)-> 2 3G-> 3 2G-> 4, 无网络-> 0
     */
    @Suppress("DEPRECATION")
    fun getNetwork(): String {
        val cm = App.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives "0".
        val info = cm.activeNetworkInfo ?: return "0"
        if (info.type == ConnectivityManager.TYPE_WIFI) return "1"
        // Networks other than Wi-Fi are classed by subtype. Any subtype missing from both lists,
        // including newer or unknown ones, gives "2".
        return when (info.subtype) {
            // These older mobile subtypes give "4".
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN -> "4"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP -> "3"
            else -> "2"
        }
    }
}

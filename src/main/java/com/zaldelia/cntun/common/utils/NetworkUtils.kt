/*
 * Returns true only when an active network exists and reports itself connected. No active network
 * gives false.
 */
package com.zaldelia.cntun.common.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    /**
     * 是否有可用网络
     */
    fun isNetwork(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}

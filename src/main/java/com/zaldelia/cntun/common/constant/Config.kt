/*
 * Build details and flavor flags are read once at startup; FLAVOR stays "huawei" after the
 * replace, so OFFICIAL is false.
 */
package com.zaldelia.cntun.common.constant

import android.os.Build

object Config {
    val SDK_INT = Build.VERSION.SDK_INT
    val SDK_VERSION = Build.VERSION.RELEASE!!
    val DEVICE_NAME = Build.MODEL ?: "unknown"
    val FLAVOR = "huawei".replace("internal_", "")
    val OFFICIAL =  FLAVOR== "official"
    const val XAPK_VERSION = 0

    const val GOLINK_ANDRODID = "golink_androdid"
}

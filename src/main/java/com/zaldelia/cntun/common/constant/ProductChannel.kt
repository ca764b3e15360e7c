/*
 * Lowercase channel names; Config.FLAVOR currently equals HUA_WEI.
 */
package com.zaldelia.cntun.common.constant

object ProductChannel {
    const val WAN_DOU_JIA = "wandoujia"        // 豌豆荚

    const val HUA_WEI = "huawei"               // 华为

    const val MEI_ZU = "meizu"                 // 魅族
}

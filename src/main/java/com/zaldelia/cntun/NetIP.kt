package com.zaldelia.cntun

import android.content.Context
import com.zaldelia.common.network.IpRepository

/**
 * 本机出口IP(由IP查询接口返回), 取不到时为空串
 */
suspend fun fetchNetIP(context: Context): String = IpRepository().getIpInfo()?.data?.client_ip ?: ""

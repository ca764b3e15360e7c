/*
 * Immutable envelope of integer code, message and Long time around one IpData.
 */
package com.zaldelia.cntun.model

data class IpResponse(
    val code: Int,
    val msg: String,
    val data: IpData,
    val time: Long
)

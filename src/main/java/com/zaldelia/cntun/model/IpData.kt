/*
 * Immutable holder of IP and port strings plus an integer isp field.
 */
package com.zaldelia.cntun.model

data class IpData(
    val client_ip: String,
    val user_ip: String,
    val user_port: String,
    val isp: Int
)

/*
 * Pairs a path string with an ips string; StCmd nests one.
 */
package com.zaldelia.cntun.bg

data class StIpDb(
 var path: String,
 var ips: String
)

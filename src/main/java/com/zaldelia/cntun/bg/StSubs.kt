/*
 * Each entry pairs a proxy address with domain and port lists; StCmd holds a list of them.
 */
package com.zaldelia.cntun.bg

data class StSubs(
 var proxyAddr: String,
 var whitedomain: List<String>,
 var ports: List<Int>
)

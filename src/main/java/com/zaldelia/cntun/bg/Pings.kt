/*
 * Mutable holder for four ping fields, with data-class equality and copy.
 */
package com.zaldelia.cntun.bg

data class Pings(
 var isReply: Boolean,
 var replyTime: Int,
 var debug: Boolean,
 var timeOut: Int
)

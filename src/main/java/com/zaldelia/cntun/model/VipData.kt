/*
 * Wraps a mutable list of VipItem values as one data object.
 */
package com.zaldelia.cntun.model

data class VipData(var list: List<VipItem>)

/*
 * Wraps a code and message string around one required VipData payload.
 */
package com.zaldelia.cntun.model

data class VipResponse(
    var code: String,
    var msg: String,
    var data: VipData
)

/*
 * Holds a response code and a message, both as mutable strings.
 */
package com.zaldelia.cntun.model

data class BaseResponse(
    var code: String,
    var msg: String

)

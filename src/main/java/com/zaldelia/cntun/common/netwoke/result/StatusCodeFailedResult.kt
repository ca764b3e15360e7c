/*
 * Carries the HTTP status code of a response outside the successful range.
 */
package com.zaldelia.cntun.common.netwoke.result

/**
 * HTTP 状态码错误
 */
class StatusCodeFailedResult : FailedResult() {
    var code = 0

    override fun type() = 1
}

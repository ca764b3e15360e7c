package com.zaldelia.cntun.common.netwoke.result

/**
 * 服务器返回的 code 不是成功码
 */
class ErrNoFailedResult : FailedResult() {
    var errNo = 0
    var errMsg = ""

    /**
     * 响应中的 data 原文
     */
    var data: String? = null

    override fun type() = 3
}

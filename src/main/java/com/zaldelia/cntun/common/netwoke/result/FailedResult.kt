/*
 * Holds the URL and the handled flag shared by all failures. The flag changes only through
 * setIsHandled.
 */
package com.zaldelia.cntun.common.netwoke.result

/**
 * 失败结果基类，isHandled 为 true 时不再做默认的日志和提示
 */
abstract class FailedResult : IResult {
    var url: String? = null

    var isHandled = false
        private set

    fun setIsHandled(handled: Boolean) {
        isHandled = handled
    }
}

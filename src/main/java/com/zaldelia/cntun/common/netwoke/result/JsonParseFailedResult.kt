/*
 * Carries the raw text and the parser exception of a response that could not be parsed.
 */
package com.zaldelia.cntun.common.netwoke.result

/**
 * 响应内容无法按 Json 解析
 */
class JsonParseFailedResult : FailedResult() {
    var content: String? = null
    var exception: Exception? = null

    override fun type() = 4
}

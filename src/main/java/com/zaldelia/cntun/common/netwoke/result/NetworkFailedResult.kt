/*
 * Carries the IO exception behind a network failure, alongside the URL kept by its base.
 */
package com.zaldelia.cntun.common.netwoke.result

/**
 * 无法连接到服务器
 */
class NetworkFailedResult : FailedResult() {
    var exception: Exception? = null

    override fun type() = 2
}

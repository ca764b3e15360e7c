/*
 * Contract for reacting to an error number, its message and the request URL.
 */
package com.zaldelia.cntun.common.netwoke.responsehandler

interface IErrNoHandler {
    /**
     * errno错误回调处理
     *
     * @return 是否拦截本次错误信息提示
     */
    fun onErrNo(errNo: Int, errMsg: String, url: String): Boolean
}

package com.zaldelia.cntun.common.netwoke.result

/**
 * 网络请求处理结果
 */
interface IResult {
    /**
     * 0：成功，1：状态码错误，2：网络错误，3：errno错误，4：Json解析错误
     */
    fun type(): Int
}

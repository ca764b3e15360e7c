/*
 * Defines a handler's lifecycle: begin() before the request, preProcess turns the OkHttp call and
 * response into an IResult, postProcess consumes that result, then end().
 */
package com.zaldelia.cntun.common.netwoke.responsehandler

import com.zaldelia.cntun.common.netwoke.result.IResult

import okhttp3.Call
import okhttp3.Response

/**
 * 处理网络响应的对象
 */
abstract class ResponseHandler {

    /**
     * 请求前调用
     */
    open fun begin() {}

    /**
     * 请求结果
     */
    abstract fun preProcess(call: Call, response: Response): IResult

    /**
     * 请求完成
     */
    abstract fun postProcess(result: IResult)

    open fun end() {}
}

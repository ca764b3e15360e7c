/*
 * Parses the data of a successful response into the type the subclass fixes as T and passes it to
 * success. Any other result goes to the parent's postProcess.
 */
package com.zaldelia.cntun.common.netwoke.responsehandler

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.zaldelia.cntun.common.netwoke.result.IResult
import com.zaldelia.cntun.common.netwoke.result.JsonParseFailedResult
import com.zaldelia.cntun.common.netwoke.result.ProcessResult
import com.zaldelia.cntun.common.netwoke.result.SucceedResult
import java.lang.reflect.ParameterizedType

/**
 * Json响应处理抽象类：按子类声明的泛型解析 data 后回调 success
 */
abstract class JsonResponseHandler<out T> : AbstractJsonResponseHandler() {

    override fun handleProcessResult(processResult: ProcessResult): IResult {
        //获取当前处理类的泛型
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        // Missing data gives a success with null data, and the unchecked cast lets that through,
        // so success can receive null.
        val data = processResult.rootObject.data ?: return SucceedResult()
        return try {
            SucceedResult().also { it.data = JSON.parseObject<Any>(data, type) }
        } catch (e: JSONException) {
            JsonParseFailedResult().also {
                it.content = processResult.content
                it.exception = e
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun postProcess(result: IResult) {
        if (result.type() == 0) {
            success((result as SucceedResult).data as T)
            end()
        } else {
            super.postProcess(result)
        }
    }

    /**
     * 成功回调
     */
    abstract fun success(response: @UnsafeVariance T)
}

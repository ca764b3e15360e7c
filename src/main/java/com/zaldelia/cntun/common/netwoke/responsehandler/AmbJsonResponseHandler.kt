/*
 * Parses the data field of an already processed JSON response into the subclass's type argument
 * with fastjson, then hands it to success. The type is read from the direct generic superclass, so
 * a concrete subclass must extend this class with a concrete type argument.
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
 * 不配合服务器工作——Json响应处理抽象类
 */
abstract class AmbJsonResponseHandler<T> : AbstractJsonResponseHandler() {

    override fun handleProcessResult(processResult: ProcessResult): IResult? {
        //获取当前处理类的泛型
        val type = (javaClass
            .genericSuperclass as ParameterizedType).actualTypeArguments[0]
        // If the type argument is itself generic, such as List<Item>, actualTypeArguments holds a
        // ParameterizedType and this cast throws.
        val clazz = type as Class<T>

        var data: T? = null

        // A null data field is not treated as an error: success then receives null.
        if (processResult.rootObject.data != null) {
            try {
                data =
                    JSON.parseObject<T>(processResult.rootObject.data, clazz)
            } catch (e: JSONException) {
                // A parse failure returns a JsonParseFailedResult holding the raw content and the
                // exception, in place of a SucceedResult.
                return JsonParseFailedResult().also {
                    it.content = processResult.content
                    it.exception = e
                }
            }

        }

        return SucceedResult().also {
            it.data = data
        }
    }

    override fun postProcess(result: IResult) {
        when (result.type()) {
            0 -> {
                // Type 0 is handled here so that success runs before end(); other codes fall back
                // to the base dispatch.
                success((result as SucceedResult).data as T)
                end()
            }
            else -> super.postProcess(result)
        }
    }

    /**
     * 成功回调
     */
    abstract fun success(data: T)
}

/*
 * Parses the data array of a successful response into a list of the subclass's element type and
 * passes it to success. Other results go to the parent's postProcess.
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
 * Json数组响应处理抽象类：data 为数组，按泛型解析成列表后回调 success
 */
abstract class JsonArrayResponseHandler<T> : AbstractJsonResponseHandler() {

    override fun handleProcessResult(processResult: ProcessResult): IResult {
        @Suppress("UNCHECKED_CAST")
        val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        return try {
            SucceedResult().also {
                // A null parse result, as for missing data, becomes an empty list, so success
                // never receives null.
                it.data = ArrayList(JSON.parseArray(processResult.rootObject.data, clazz) ?: emptyList())
            }
        } catch (e: JSONException) {
            JsonParseFailedResult().also {
                it.content = processResult.content
                it.exception = e
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun postProcess(result: IResult) {
        // success runs before end().
        if (result.type() == 0) {
            success((result as SucceedResult).data as ArrayList<T>)
            end()
        } else {
            super.postProcess(result)
        }
    }

    /**
     * 成功回调
     */
    abstract fun success(response: ArrayList<T>)
}

/*
 * Reads a whole response body into a byte array and passes it to success. preProcess maps a
 * non-2xx response to a status-code failure and an IOException while reading to a network failure,
 * both carrying the request URL. postProcess handles type 0 itself and defers every other type to
 * the base class's logging and toast.
 */
package com.zaldelia.cntun.common.netwoke.responsehandler

import com.zaldelia.cntun.common.netwoke.result.IResult
import com.zaldelia.cntun.common.netwoke.result.NetworkFailedResult
import com.zaldelia.cntun.common.netwoke.result.StatusCodeFailedResult
import com.zaldelia.cntun.common.netwoke.result.SucceedResult
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

/**
 * 下载二进制文件
 */
abstract class BinaryResponseHandler : AbstractResponseHandler() {

    override fun preProcess(call: Call, response: Response): IResult {
        val url = call.request().url.toString()

        if (!response.isSuccessful) {
            return StatusCodeFailedResult().also {
                it.url = url
            }
        }

        val succeedResult = SucceedResult()

        try {
            // bytes() loads the entire body into memory, so a download is held whole before
            // success sees it.
            val bytes = response.body!!.bytes()
            succeedResult.data = bytes
        } catch (e: IOException) {
            e.printStackTrace()
            return NetworkFailedResult().also {
                it.exception = e
                it.url = url
            }
        }

        return succeedResult
    }

    override fun postProcess(result: IResult) {
        when (result.type()) {
            0 -> {
                success((result as SucceedResult).data as ByteArray)
                end()
            }
            else -> super.postProcess(result)
        }

    }

    abstract fun success(data: ByteArray)

}

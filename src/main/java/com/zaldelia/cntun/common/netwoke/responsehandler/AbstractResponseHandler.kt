/*
 * Base for response handlers that turns failed results into logging and a user toast. postProcess
 * dispatches on the result's type code. Code 0 does nothing here, 1 and 2 go to the status-code
 * and network failure paths, and any other code throws; every path that does not throw then calls
 * end(). Each failure path first calls failed so a subclass can react, and it skips the default
 * log and toast when the subclass has marked the result handled.
 */
package com.zaldelia.cntun.common.netwoke.responsehandler

import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.common.netwoke.result.IResult
import com.zaldelia.cntun.common.netwoke.result.NetworkFailedResult
import com.zaldelia.cntun.common.netwoke.result.StatusCodeFailedResult
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.utils.ToastUtil
import okhttp3.Call
import okhttp3.Response

/**
 * Description：网络请求响应后处理基类抽象类
 */
abstract class AbstractResponseHandler : ResponseHandler() {
    companion object{
        const val TAG = "ResponseHandler"
    }

    protected open fun failed(r: FailedResult) {}

    abstract override fun preProcess(call: Call, response: Response): IResult

    override fun postProcess(result: IResult) {
        // 0：成功，1：状态码错误，2：网络错误
        when (result.type()) {
            0 -> {
            }
            1 -> statusCodeFailed(result as StatusCodeFailedResult)
            2 -> networkFailed(result as NetworkFailedResult)
            else -> throw RuntimeException("unknown ProcessResult: " + result.type())
        }
        end()
    }

    /**
     * 接口网络错误
     */
    protected fun networkFailed(r: NetworkFailedResult) {
        failed(r)//通知子类：请求失败了
        if (r.isHandled) return

        LogUtils.e(TAG + " - " + r.url)
        LogUtils.e(TAG + " - " + "无法连接到服务器：" + r.exception)
        shortToast("无法连接到服务器，请稍候重试")
        // Once the result is marked handled, a later pass of the same result through either
        // failure path returns early instead of logging and toasting again.
        r.setIsHandled(true)
    }

    /**
     * 接口状态码错误
     */
    protected fun statusCodeFailed(r: StatusCodeFailedResult) {
        failed(r)//通知子类：请求失败了
        if (r.isHandled) return

        LogUtils.e(TAG + " - " + r.url)
        LogUtils.e(TAG + " - " + "服务器异常：" + r.code)
        shortToast("服务器异常，请稍候重试")
        r.setIsHandled(true)
    }

    /**
     * 如果需要，弹出Toast
     */
    fun shortToast(text: String?) {
        // A subclass can override showToast to return false and silence every failure toast; a
        // null text throws only while toasts are enabled.
        if (showToast()) {
            ToastUtil.shortToast(text!!)
        }
    }

    /**
     * 是否弹出Toast
     */
    open fun showToast(): Boolean {
        return true
    }

}

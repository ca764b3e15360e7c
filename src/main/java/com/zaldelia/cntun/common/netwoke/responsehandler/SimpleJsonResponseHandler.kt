/*
 * Reduces JSON response handling to a single success callback. Every processed result becomes a
 * SucceedResult, and a result of type 0 calls success() and then end().
 */
package com.zaldelia.cntun.common.netwoke.responsehandler

import com.zaldelia.cntun.common.netwoke.result.IResult
import com.zaldelia.cntun.common.netwoke.result.ProcessResult
import com.zaldelia.cntun.common.netwoke.result.SucceedResult

/**
 * 简单的Json处理，适用于只需要判断是否成功就可以的场景
 */
abstract class SimpleJsonResponseHandler : AbstractJsonResponseHandler() {

    /**
     * The processed content is discarded; reaching this step is all that counts.
     */
    override fun handleProcessResult(processResult: ProcessResult): IResult {
        return SucceedResult()
    }

    override fun postProcess(obj: IResult) {
        // Type 0 is treated as success here. Any other type is passed to the parent's postProcess.
        if (obj.type() == 0) {
            success()
            end()
        } else {
            super.postProcess(obj)
        }
    }

    /**
     * 成功
     */
    abstract fun success()
}

package com.zaldelia.cntun.model

/**
 * 支付宝 payV2 的返回结果，resultStatus 为 9000 表示支付成功，6001 表示用户取消
 */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
}

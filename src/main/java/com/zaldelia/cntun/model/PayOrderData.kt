/*
 * Holds the order string from the purchase response, which is empty until parsed.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * 下单结果（v4/order/buy），body 为支付宝订单串
 */
class PayOrderData {
    @JSONField(name = "body")
    var body = ""
}

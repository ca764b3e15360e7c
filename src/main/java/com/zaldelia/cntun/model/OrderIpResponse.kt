package com.zaldelia.cntun.model

/**
 * 我的订单IP请求的响应
 * @property code String 响应代码
 * @property msg String 响应消息
 * @property data OrderIpData 响应数据
 */
data class OrderIpResponse(
    var code: String,
    var msg: String,
    var data: OrderIpData,
)

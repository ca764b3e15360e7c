package com.zaldelia.cntun.model

/**
 * 我的订单请求响应
 * @property code String 响应代码
 * @property data OrderList 响应数据
 * @property msg String 响应消息
 */
data class OrderData(
    var code: String,
    var data: OrderList,
    var msg: String,
)

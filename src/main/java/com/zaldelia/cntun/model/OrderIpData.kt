package com.zaldelia.cntun.model

/**
 * 我的订单IP请求响应的数据
 * @property list List<OrderIpItem> 订单IP信息列表
 */
data class OrderIpData(
    var list: List<OrderIpItem>
)

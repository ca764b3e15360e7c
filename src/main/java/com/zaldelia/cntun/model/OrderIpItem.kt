package com.zaldelia.cntun.model

/**
 * 我的订单IP请求响应的订单IP信息
 * @property name String 游戏名
 * @property icon String 游戏Icon
 * @property app_id String 游戏ID
 * @property node_id String 节点ID
 * @property area_id String 地区ID
 * @property area_name String 地区名称
 * @property expire_time String 过期时间
 * @property is_expire Boolean 是否过期
 * @property pkgname String
 * @property open_ip String
 */
data class OrderIpItem(
    var name: String,
    var icon: String,
    var app_id: String,
    var node_id: String,
    var area_id: String,
    var area_name: String,
    var expire_time: String,
    var is_expire: Boolean,
    var pkgname: String,
    var open_ip: String
)

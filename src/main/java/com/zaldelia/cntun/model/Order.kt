package com.zaldelia.cntun.model

/**
 * 我的订单Item
 * @property id Int 订单ID
 * @property trade_no String 交易号
 * @property out_trade_no String 订单编号
 * @property subject String 订单标题
 * @property total_amount String 总金额
 * @property pay_time String 支付时间
 * @property status Int
 * @property time String 下单时间
 * @property app_id Int 游戏ID
 * @property area_id Int 地区ID
 * @property duration Int 时长
 * @property status_text String 状态
 * @property game_name String 游戏名称
 * @property game_icon String 游戏图标
 * @property area_name String
 */
data class Order(
    var id: Int,
    var trade_no: String,
    var out_trade_no: String,
    var subject: String,
    var total_amount: String,
    var pay_time: String,
    var status: Int,
    var time: String,
    var app_id: Int,
    var area_id: Int,
    var duration: Int,
    var status_text: String,
    var game_name: String,
    var game_icon: String,
    var area_name: String,
)

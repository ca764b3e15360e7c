/*
 * Data class of ten mutable properties; none has a default, so construction needs all ten.
 */
package com.zaldelia.cntun.model

data class VipItem(
    var id: Int,
    var title: String,
    var duration: Int,
    var price: Double,
    var type: Int,
    var badge_url: String,
    var price_per_day: String,
    var in_app_price: String,
    var in_app_description: String,
    var in_app_ios: String
)

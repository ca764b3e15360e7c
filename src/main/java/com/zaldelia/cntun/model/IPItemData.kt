/*
 * Mutable data holder for one item, with four string fields and two Double prices.
 */
package com.zaldelia.cntun.model

data class IPItemData (
    var id: String,
    var title: String,
    var duration: String,
    var price: Double,
    var badge_url: String,
    var price_per_day: Double
)

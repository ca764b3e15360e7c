/*
 * Success flag and VIP level as an immutable value with data-class equality.
 */
package com.zaldelia.cntun.ui.mvvm

data class VipPurchaseEvent(val isSuccess: Boolean, val vipLevel: Int)

/*
 * Holds the latest VIP purchase outcome as LiveData, so observers sharing this ViewModel instance
 * receive it.
 */
package com.zaldelia.cntun.ui.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedViewModel: ViewModel() {

    private val _vipPurchaseEvent = MutableLiveData<VipPurchaseResult>()
    val vipPurchaseEvent: LiveData<VipPurchaseResult> = _vipPurchaseEvent

    /**
     * Uses setValue, so calls must come from the main thread.
     */
    fun notifyVipPurchase(isSuccess: Boolean, vipLevel: Int) {
        _vipPurchaseEvent.value = VipPurchaseResult(isSuccess, vipLevel)
    }

    data class VipPurchaseResult(val isSuccess: Boolean, val vipLevel: Int)
}

/*
 * Process-wide LiveData holders for accelerator info and a best server node, shared by every
 * observer.
 */
package com.zaldelia.cntun.core

import androidx.lifecycle.MutableLiveData
import com.zaldelia.cntun.model.AcceleratorInfoData

object DataCache {
    val acceleratorInfoLiveData: MutableLiveData<AcceleratorInfoData> = MutableLiveData()
    val bestNodeInfoLiveData: MutableLiveData<AcceleratorInfoData.ServerNode> = MutableLiveData()
}

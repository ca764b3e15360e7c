/*
 * Process-wide LiveData flags shared between screens; FloatPermissDialog observes onResultPermiss
 * to refresh its permission labels.
 */
package com.zaldelia.cntun.ui.mvvm.panda

import androidx.lifecycle.MutableLiveData

object MediaViewModel {

    var havaMediaData = MutableLiveData<Boolean>()

    var onResultPermiss = MutableLiveData<Boolean>()

    var isShowAllWindow = MutableLiveData<Boolean>()

}

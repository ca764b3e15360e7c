/*
 * On any click, posts true to MediaViewModel.isShowAllWindow; postValue may be called from any
 * thread.
 */
package com.zaldelia.cntun.click

import android.view.View
import android.view.WindowManager
import com.zaldelia.cntun.ui.mvvm.panda.MediaViewModel

class ItemViewClickListener( val wl: WindowManager.LayoutParams,  val windowManager: WindowManager) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        MediaViewModel.isShowAllWindow.postValue(true)
    }

}

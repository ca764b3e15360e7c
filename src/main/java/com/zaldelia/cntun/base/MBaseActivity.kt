/*
 * Registers each activity with AppManager when it is created, and removes and finishes it there
 * when it is destroyed, so the shared stack follows the live screens.
 */
package com.zaldelia.cntun.base

import android.os.Bundle
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * <pre>
 * desc   : 基类activity。
 */
abstract class MBaseActivity : RxAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.appManager.addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.appManager.finishActivity(this)
    }
}

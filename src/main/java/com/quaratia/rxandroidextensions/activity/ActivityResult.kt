/*
 * Pairs an activity's result code with its returned intent; isOk means RESULT_OK.
 */
package com.quaratia.rxandroidextensions.activity

import android.app.Activity
import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?) {
    val isOk: Boolean get() = resultCode == Activity.RESULT_OK
}

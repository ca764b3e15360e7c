/*
 * Hides the soft keyboard through the window token of the given view, with no extra flags.
 */
package com.zaldelia.cntun.common.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object ImeUtils {
    /**
     * 收起软键盘
     */
    fun hideIme(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

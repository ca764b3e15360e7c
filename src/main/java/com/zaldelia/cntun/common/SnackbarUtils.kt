/*
 * Wraps one Snackbar. Short creates it, each styling call changes its view in place and returns
 * the same wrapper, and show displays it, so styling must come before show.
 */
package com.zaldelia.cntun.common

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.snackbar.Snackbar

/**
 * Snackbar 链式调用：SnackbarUtils.Short(view, msg).backColor(color).messageCenter().show()
 */
class SnackbarUtils private constructor(private val snackbar: Snackbar) {

    fun backColor(@ColorInt color: Int) = apply { snackbar.view.setBackgroundColor(color) }

    fun messageCenter() = apply {
        // Finds the message TextView by the Material library's id and sets both alignment and
        // gravity, so the text centers across the full width.
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).apply {
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            gravity = Gravity.CENTER
        }
    }

    fun show() = snackbar.show()

    companion object {
        // Snackbar.make searches upward from view for a suitable parent and throws if none is
        // found, so view must sit inside a layout.
        fun Short(view: View, message: String) = SnackbarUtils(Snackbar.make(view, message, Snackbar.LENGTH_SHORT))
    }
}

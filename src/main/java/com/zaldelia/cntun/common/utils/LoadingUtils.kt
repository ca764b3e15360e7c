/*
 * Offers two separate loading indicators. Each instance tracks one overlay that it adds over a
 * container, and the companion tracks one progress dialog shared by the whole process. Each show
 * call first removes the previous indicator of its kind, so at most one overlay per instance and
 * one dialog exist at a time.
 */
package com.zaldelia.cntun.common.utils

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * 加载中遮罩：实例方法在容器上盖一层进度，companion 方法弹出进度对话框
 */
class LoadingUtils {

    private var loadingView: View? = null

    fun showLoading(container: ViewGroup, @ColorRes bgColor: Int) {
        hideLoading()
        val view = FrameLayout(container.context).apply {
            setBackgroundColor(ContextCompat.getColor(context, bgColor))
            // Being clickable, the overlay consumes touches, so the views beneath cannot be used
            // while it shows.
            isClickable = true
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        loadingView = view
    }

    fun hideLoading() {
        // The view is removed through its current parent, so nothing happens if it is already
        // detached.
        loadingView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        loadingView = null
    }

    companion object {
        private var dialog: Dialog? = null

        fun showLoading(activity: Activity) {
            dismiss()
            dialog = Dialog(activity).apply {
                // Back presses and outside taps cannot close the dialog; only dismiss() does.
                setCancelable(false)
                setContentView(ProgressBar(activity))
                show()
            }
        }

        fun dismiss() {
            dialog?.dismiss()
            dialog = null
        }
    }
}

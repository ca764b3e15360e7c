/*
 * Sets the status bar color, icon tint and layout of an activity's window, and reads the status
 * bar height.
 */
package com.zaldelia.cntun.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * 状态栏工具
 */
object StatusBarUtils {

    fun setStatusBarColor(activity: Activity, @ColorRes colorRes: Int) {
        // The window draws its own bar background only with this flag, and statusBarColor has no
        // effect without it.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }

    /**
     * @param dark true 深色状态栏文字图标
     */
    fun setStatusTextColor(dark: Boolean, activity: Activity) {
        val decorView = activity.window.decorView
        val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Only the light-status-bar bit is set or cleared, and the other visibility flags are
        // kept. A set bit gives dark icons.
        decorView.systemUiVisibility =
            if (dark) decorView.systemUiVisibility or flag else decorView.systemUiVisibility and flag.inv()
    }

    /**
     * 状态栏高度（px）
     */
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // The height comes from the framework dimen, and 0 is returned when that resource is not
        // found.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * 内容延伸到状态栏下面，状态栏透明
     */
    fun setLayoutFullscreen(activity: Activity) {
        val decorView = activity.window.decorView
        // These flags let content lay out behind the status bar, and the transparent color lets
        // that content show through.
        decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}

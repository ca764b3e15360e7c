/*
 * Converts between pixels and dp or sp from the display metrics.
 */
package com.zaldelia.cntun.common.utils

import android.content.Context

/**
 * 屏幕尺寸换算
 */
object ScreenUtils {

    fun px2sp(context: Context, px: Int): Int =
        (px / context.resources.displayMetrics.scaledDensity + 0.5f).toInt()

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 1.5 dp at density 3 is 4.5, plus
     * 0.5 gives 5.
     */
    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}

/*
 * Reads a color from the current theme by attribute.
 */
package com.zaldelia.cntun.xputils

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.AttrRes

object ColorUtils {

    /**
     * 获取主题颜色
     */
    fun getThemeColor(mContext: Context, @AttrRes attrRes: Int): Int {
        val array: TypedArray = mContext.theme.obtainStyledAttributes(intArrayOf(attrRes))
        // Index 0 matches the single requested attribute; an unresolved attribute yields 0, which
        // is transparent.
        val ret = array.getColor(0, 0)
        array.recycle()
        return ret
    }

}

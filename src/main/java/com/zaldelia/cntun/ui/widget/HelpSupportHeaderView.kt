/*
 * A fixed "常见问题" header styled in code. It has 16dp padding on the left, top and right and half
 * that below; at density 2 this is 32 px and 16 px.
 */
package com.zaldelia.cntun.ui.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zaldelia.cntun.R

/**
 * 帮助列表头: "常见问题"
 */
class HelpSupportHeaderView(context: Context) : AppCompatTextView(context) {
    init {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding / 2)
        text = "常见问题"
        textSize = 16f
        setTextColor(ContextCompat.getColor(context, R.color.text_black))
    }
}

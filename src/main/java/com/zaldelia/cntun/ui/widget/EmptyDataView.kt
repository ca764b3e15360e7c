/*
 * A centred gray text view used as an empty or failed-load placeholder. Callers set the text with
 * setTitle and attach any retry click listener themselves.
 */
package com.zaldelia.cntun.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zaldelia.cntun.R

/**
 * 列表空数据/加载失败时显示的提示, 点击可重试(由调用方设置监听)
 */
class EmptyDataView(context: Context) : AppCompatTextView(context) {
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
        // 48dp converted to pixels for the top and bottom padding; at density 2 this gives 96 px
        // each.
        val padding = (48 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        setTextColor(ContextCompat.getColor(context, R.color.text_gray))
    }

    fun setTitle(title: String) {
        text = title
    }
}

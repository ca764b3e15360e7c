/*
 * A navigation bar that inflates widget_nav_bar_view into itself and keeps references to the back
 * icon, the title and the end text. The setters change those three views directly. setEndTitle
 * also makes the end text visible, so the end button shows only after text is set.
 */
package com.zaldelia.cntun.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.zaldelia.cntun.R

/**
 * 通用导航栏: 左返回键, 居中标题, 右侧文字按钮(设置文字后显示)
 */
class NavBarView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val back: ImageView
    private val title: TextView
    private val end: TextView

    init {
        View.inflate(context, R.layout.widget_nav_bar_view, this)
        // Holds the bar at least 48dp tall, which is 96 px at density 2, whatever the inflated
        // content measures.
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        back = findViewById(R.id.iv_navbar_back)
        title = findViewById(R.id.tv_navbar_title)
        end = findViewById(R.id.tv_navbar_end)
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setTitleColor(@ColorRes resId: Int) {
        title.setTextColor(ContextCompat.getColor(context, resId))
    }

    fun setBackImageResource(@DrawableRes resId: Int) {
        back.setImageResource(resId)
    }

    /**
     * The Kotlin lambda becomes the view's click listener; its View argument is nullable.
     */
    fun setBackClickListener(listener: (View?) -> Unit) {
        back.setOnClickListener(listener)
    }

    fun setEndTitle(text: String) {
        end.text = text
        end.visibility = View.VISIBLE
    }

    fun setEndClickListener(listener: (View?) -> Unit) {
        end.setOnClickListener(listener)
    }
}

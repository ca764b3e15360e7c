/*
 * A ScrollView that declines touch events while its direct parent DraggableLayout reports status
 * 1, and reports each scroll change to a single Kotlin lambda listener.
 */
package com.zaldelia.cntun.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class DraggableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ScrollView(context, attrs, defStyle) {

    private var listener: ((DraggableScrollView, scrollLeft: Int, scrollTop: Int) -> Unit)? = null

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // 找到父 DraggableLayout
        val parent = parent
        // Only the immediate parent is checked; any other parent leaves normal scrolling in place.
        if (parent is DraggableLayout) {
            // 父布局处于状态 1 时，自己不消费触摸
            if (parent.currentStatus == 1) {
                // Returning false declines the event, so this view does not consume it.
                return false
            }
        }
        return super.onTouchEvent(ev)
    }
    /**
     * Setting a listener replaces any earlier one.
     */
    fun setOnScrollChangeListener(listener: (DraggableScrollView, scrollLeft: Int, scrollTop: Int) -> Unit) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // 回调的是滚动前的位置
        listener?.invoke(this, oldl, oldt)
    }
}

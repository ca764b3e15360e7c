/*
 * A ViewPager whose height follows the current page when its layout height is wrap_content.
 * Callers register page views with setViewForPosition and call resetHeight to remeasure;
 * childranViewClear drops them all. setSlidingEnable(false) blocks swipe paging through both touch
 * methods.
 */
package com.zaldelia.cntun.ui.widget.banner

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

/**
 * 高度随当前页变化的ViewPager(布局高度为wrap_content时), 可关闭手势滑动
 */
class AdaptiveNavViewPager(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {

    /**
     * Maps a page position to its view. Only registered positions take part in height measuring.
     */
    private val pageViews = HashMap<Int, View>()
    private var slidingEnable = true

    fun setSlidingEnable(enable: Boolean) {
        slidingEnable = enable
    }

    fun childranViewClear() = pageViews.clear()

    fun setViewForPosition(view: View, position: Int) {
        pageViews[position] = view
    }

    fun resetHeight(position: Int) {
        // Requests layout only for registered positions; other positions keep the current height.
        if (pageViews.containsKey(position)) requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        val page = pageViews[currentItem]
        // Only a registered current page with a wrap_content height changes the measuring.
        // Otherwise the normal ViewPager measure runs.
        if (page != null && layoutParams?.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // An unbounded height lets the page report its natural height, which then becomes an
            // exact height for the pager.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            heightSpec = MeasureSpec.makeMeasureSpec(page.measuredHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    /**
     * When sliding is disabled, these return false before calling super, so no swipe starts.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = slidingEnable && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent) = slidingEnable && super.onTouchEvent(ev)
}

/*
 * Pager that returns false from both touch callbacks, so it neither consumes nor intercepts
 * touches and users cannot swipe between pages.
 */
package com.zaldelia.cntun.ui.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomerViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {


    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}

/*
 * A flow layout that places every item in a single pass, left to right. An item that would pass
 * the right padding edge wraps to a new line, which starts below the tallest item of the line
 * before.
 */
package com.zaldelia.cntun.ui.widget

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 流式布局: 子项从左到右排列, 一行放不下时换行
 */
class AutoLineFeedLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // All attached views are scrapped and every item is laid out again, including items
        // outside the visible area; no scrolling offset is applied.
        detachAndScrapAttachedViews(recycler)
        var left = paddingLeft
        var top = paddingTop
        var lineHeight = 0
        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
            val h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
            // The check left > paddingLeft keeps an item wider than the row from wrapping forever:
            // it takes a line of its own. For example, with width 300, no padding and three items
            // 120 wide, the third would end at 360, so it wraps to the left edge.
            if (left + w > width - paddingRight && left > paddingLeft) {
                left = paddingLeft
                top += lineHeight
                lineHeight = 0
            }
            layoutDecoratedWithMargins(view, left, top, left + w, top + h)
            left += w
            // The line height is the tallest item on the line, including margins, and becomes the
            // offset for the next line.
            lineHeight = maxOf(lineHeight, h)
        }
    }
}

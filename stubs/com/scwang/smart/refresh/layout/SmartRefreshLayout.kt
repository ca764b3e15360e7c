// Stands in for SmartRefreshLayout (com.scwang.smart.refresh.layout): a FrameLayout; pulling down past the top of its content refreshes, pulling up past the bottom loads more
package com.scwang.smart.refresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Unlike SmartRefreshLayout, this draws no header or footer and never drags the content;
 * finishRefresh and finishLoadMore only clear the flags, with no closing animation.
 */
class SmartRefreshLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), RefreshLayout {
    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var refreshing = false
    private var loading = false
    private var downY = 0f
    private val slop = ViewConfiguration.get(context).scaledTouchSlop * 4

    fun setOnRefreshListener(listener: OnRefreshListener) { refreshListener = listener }
    fun setOnLoadMoreListener(listener: OnLoadMoreListener) { loadMoreListener = listener }

    fun finishRefresh() { refreshing = false }
    fun finishLoadMore() { loading = false }

    fun autoRefresh() {
        post { refresh() }
    }

    private fun refresh() {
        if (refreshing || loading) return
        refreshing = true
        refreshListener?.onRefresh(this)
    }

    // 只观察手势，不拦截，内容照常滚动
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val content = getChildAt(0) ?: return super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                if (dy > slop && !content.canScrollVertically(-1)) refresh()
                else if (dy < -slop && !content.canScrollVertically(1) && !refreshing && !loading && loadMoreListener != null) {
                    loading = true
                    loadMoreListener?.onLoadMore(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}

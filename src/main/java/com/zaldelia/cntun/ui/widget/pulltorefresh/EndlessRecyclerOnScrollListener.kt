/*
 * Fires onLoadMore once scrolling settles with the last item fully visible, but only if the latest
 * scroll moved toward the end. onScrolled records the direction and onScrollStateChanged checks it
 * at idle.
 */
package com.zaldelia.cntun.ui.widget.pulltorefresh

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 上滑到列表最后一项并停下时回调 onLoadMore
 */
abstract class EndlessRecyclerOnScrollListener : RecyclerView.OnScrollListener() {
    private var slidingUp = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (newState == RecyclerView.SCROLL_STATE_IDLE && slidingUp &&
            manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1
        ) onLoadMore()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A positive dy means the content moved toward later items, and each scroll event
        // overwrites the flag.
        slidingUp = dy > 0
    }

    abstract fun onLoadMore()
}

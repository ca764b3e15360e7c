/*
 * Footer row of the load-more list that shows or hides one text line according to the load state
 * passed in.
 */
package com.zaldelia.cntun.ui.widget.pulltorefresh

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldelia.cntun.R

/**
 * 加载更多的底部行, 按加载状态显示文字
 */
class NewsFootViewHolder(itemView: View) : LoadMoreWrapper.FootViewHolder(itemView) {
    private val message: TextView = itemView.findViewById(R.id.tv_msg)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: Int, position: Int) {
        // The completed state hides the row. Any other state shows it, with "no more" only for
        // LOADING_END and the loading text otherwise.
        message.visibility = if (loadState == LoadMoreWrapper.LOADING_COMPLETE) View.GONE else View.VISIBLE
        message.text = if (loadState == LOADING_END) "没有更多了" else "加载中..."
    }

    companion object {
        const val LOADING = LoadMoreWrapper.LOADING
        const val LOADING_END = LoadMoreWrapper.LOADING_END
    }
}

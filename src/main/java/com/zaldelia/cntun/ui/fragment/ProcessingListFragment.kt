/*
 * Shows a paged list of feedback entries for one status, fetched through
 * NetWokeAgent.postFeedbackList. initRequest reloads page 1 and replaces the list. addRequest is
 * triggered by the adapter's load-more footer and appends the next page. Both requests share the
 * page counter, and each non-empty reply advances it. A fresh load starts when the view is
 * created, when the fragment becomes visible and on every resume. Tapping an entry opens its
 * details, and fast double taps are ignored.
 */
package com.zaldelia.cntun.ui.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxLazyFragment
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.common.utils.ButtonUtils
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.FeedbackListData
import com.zaldelia.cntun.ui.activity.FooterDetailsActivity
import com.zaldelia.cntun.ui.adapter.ProcessingListAdapter
import com.zaldelia.cntun.ui.widget.NullDataView

class ProcessingListFragment : RxLazyFragment() {
    companion object {
        /**
         * The status is set before the fragment is attached, defaults to 1 and is sent to the
         * server as a string on every request.
         */
        fun newInstance(status: Int): ProcessingListFragment {
            val fragment = ProcessingListFragment()
            fragment.status = status
            return fragment
        }
    }

    var nullDataView: NullDataView? = null
    private lateinit var processingListAdapter: ProcessingListAdapter
    private var mData: MutableList<FeedbackListData.Feedback> = ArrayList()
    var status = 1
    /**
     * This is the next page to request, and both initRequest and addRequest read it.
     */
    private var page = 1
    override fun getLayoutId(): Int {
        return R.layout.fragment_processing_list
    }

    override fun finishCreateView(state: Bundle?) {
        super.finishCreateView(state)
        requireView().findViewById<RecyclerView>(
            R.id.rv_help_support
        ).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(
            R.id.rv_help_support
        ).itemAnimator!!.changeDuration = 0L

        processingListAdapter = ProcessingListAdapter(R.layout.item_feedback, mutableListOf())
        // Load more does not fire when the first page is too short to fill the screen.
        processingListAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        processingListAdapter.loadMoreModule.setOnLoadMoreListener {
             addRequest()
        }

        processingListAdapter.setNewInstance(mData)

        requireView().findViewById<RecyclerView>(
            R.id.rv_help_support
        ).adapter = processingListAdapter
        processingListAdapter.setOnItemClickListener { adapter, view, position ->
            if (!ButtonUtils.isFastDoubleClick()) {
                val item = adapter.data[position] as FeedbackListData.Feedback
                // Both branches open the same details screen with the tapped item.
                if (status == 1)
                    FooterDetailsActivity.toIssueRepliedDetailsActivity(
                        requireContext(),
                        item
                    )
                else
                    FooterDetailsActivity.toIssueRepliedDetailsActivity(
                        requireContext(),
                        item
                    )
            }
        }
        // The empty view is built once here and reused by every reply that comes back empty.
        nullDataView = NullDataView(mContext!!)
        nullDataView!!.setTitle("暂无数据")
        initRequest()
    }

    override fun initRequest() {
        // Always restarts from the first page; after a non-empty reply page becomes 2. An empty
        // reply clears the list.
        page = 1
        NetWokeAgent.postFeedbackList(status.toString(), page.toString(), object :
            JsonResponseHandler<FeedbackListData>() {
            override fun success(response: FeedbackListData) {
                mData = response.list
                processingListAdapter.setNewInstance(mData)
                if (response.list.isNotEmpty()) {
                    page++
                }

                // Any total under 26 switches load more off; a larger total switches it back on.
                if (response.total < 1 * 26) {
                    processingListAdapter.loadMoreModule.isEnableLoadMore = false//隐藏加载更多
                } else {
                    processingListAdapter.loadMoreModule.isEnableLoadMore = true
                }
                // The empty view is attached only when the reply list has no entries.
                if (mData.isEmpty() || mData.size < 1) {
                    processingListAdapter.setEmptyView(nullDataView!!)
                }
            }
        })
    }

    private fun addRequest() {
        NetWokeAgent.postFeedbackList(status.toString(), page.toString(), object :
            JsonResponseHandler<FeedbackListData>() {
            override fun success(response: FeedbackListData) {

                if (response.list.isNotEmpty()) {
                    // Appends to the adapter's list. A non-empty page also advances the counter,
                    // so three successful appends after the first load move page from 2 to 5.
                    processingListAdapter.addData(response.list)
                    page++
                }
                // The server's page and count decide the end. For example, page 3 with count 2
                // shows the no-more footer, and false keeps that footer visible.
                if (response.page > response.count) {
                    processingListAdapter.loadMoreModule.loadMoreEnd(false)
                }
            }

            override fun failed(r: FailedResult) {
                super.failed(r)
                // Puts the footer into its retry state, so tapping it calls addRequest again with
                // the same page.
                processingListAdapter.loadMoreModule.loadMoreFail()
            }

            override fun end() {
                super.end()
                // Leaves the end or retry footer that success() or failed() has set.
                if (processingListAdapter.loadMoreModule.isLoading) {
                    processingListAdapter.loadMoreModule.loadMoreComplete()
                }
            }

            override fun begin() {
                super.begin()
                // Shows the loading footer before the reply arrives.
                processingListAdapter.loadMoreModule.loadMoreToLoading()
            }
        })
    }

    override fun onVisible() {
        super.onVisible()
        // Each visit resets page to 1 and drops appended pages. After three pages were loaded
        // (page 4), returning reloads only page 1 and sets page to 2.
        initRequest()
    }

    override fun onResume() {
        super.onResume()
        // Resume also reloads. When onVisible and onResume both fire, two page-1 requests run, and
        // each replaces the list.
        initRequest()
    }

}

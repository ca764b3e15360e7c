/*
 * Shows one feedback entry: its type and text in two labels and its replies in a list. The entry
 * is read back from the fragment's arguments. Its content list becomes the data of a
 * FeedbackRepliedAdapter that is attached to the RecyclerView.
 */
package com.zaldelia.cntun.ui.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxLazyFragment
import com.zaldelia.cntun.model.FeedbackListData
import com.zaldelia.cntun.ui.adapter.FeedbackRepliedAdapter

class IssueRepliedDetailsFragment(data: FeedbackListData.Feedback? = null) : RxLazyFragment() {

    private var feedback: FeedbackListData.Feedback? = null

    init {
        // Kept in the arguments, so a fragment the system re-creates has it too.
        if (data != null) arguments = Bundle().apply { putSerializable("data", data) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_issue_replied_details
    }

    override fun finishCreateView(state: Bundle?) {
        super.finishCreateView(state)
        // The cast is to a nullable type, so a missing entry gives null rather than a cast error.
        feedback = arguments?.getSerializable("data") as FeedbackListData.Feedback?
        requireView().findViewById<TextView>(R.id.tv_title).text = "问题类型："+feedback?.typeText
        requireView().findViewById<TextView>(R.id.tv_content).text = "问题内容："+feedback?.issues
        // A vertical linear layout stacks the replies one under another.
        requireView().findViewById<RecyclerView>(R.id.rv_replied).layoutManager =
            LinearLayoutManager(context)
        // A change duration of zero makes updated items redraw at once instead of fading.
        // itemAnimator!! relies on the RecyclerView still having its default animator.
        requireView().findViewById<RecyclerView>(R.id.rv_replied).itemAnimator!!.changeDuration = 0
        // feedback is always set from the constructor's argument, kept in the arguments, so !! holds here.
        val adapter = FeedbackRepliedAdapter(R.layout.item_replied, feedback!!.content)
        requireView().findViewById<RecyclerView>(R.id.rv_replied).adapter = adapter
        adapter.notifyDataSetChanged()
    }
}

/*
 * A horizontal row of two equal-width buttons. One opens CommitFeedbackActivity and the other
 * opens ProcessingListActivity, each started with this view's context.
 */
package com.zaldelia.cntun.ui.widget

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import com.zaldelia.cntun.ui.activity.CommitFeedbackActivity
import com.zaldelia.cntun.ui.activity.ProcessingListActivity

/**
 * 帮助列表尾: 进入"意见反馈"和"我的反馈"
 */
class HelpSupportFooterView(context: Context) : LinearLayout(context) {
    init {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(Button(context).apply {
            text = "意见反馈"
            setOnClickListener { CommitFeedbackActivity.toCommitFeedbackActivity(context) }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(Button(context).apply {
            text = "我的反馈"
            setOnClickListener { ProcessingListActivity.toProcessingListActivity(context) }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}

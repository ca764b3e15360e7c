/*
 * Hosts one of two detail fragments, chosen by a type string in the launching intent: a helper
 * item's details or a replied feedback's details. The two companion launchers put the type under
 * TYPE and a payload under the matching data key. initChildView reads the type back, casts the
 * payload and builds the fragment, which is added to fl_context only on a fresh start. The screen
 * title is the FAQ string.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.model.FeedbackListData.Feedback
import com.zaldelia.cntun.model.HelperListData.HelperTtem
import com.zaldelia.cntun.ui.fragment.IssueDetailsFragment
import com.zaldelia.cntun.ui.fragment.IssueRepliedDetailsFragment

class FooterDetailsActivity : BaseNavbarActivity() {

    companion object {
        private const val TYPE = "Type"
        private const val ISSUE_PROCESSING_DETAILS_DATA = "IssueProcessingDetailsData"
        /**
         * Has the same text as ISSUE_DETAILS_TYPE, but one is an extra key and the other a value
         * stored under TYPE, so the two never collide.
         */
        private const val ISSUE_DETAILS_DATA = "IssueDetails"
        private const val ISSUE_REPLIED_DETAILS_TYPE = "IssueRepliedDetails"
        private const val ISSUE_DETAILS_TYPE = "IssueDetails"
        private const val ISSUE_REPLIED_DETAILS_DATA = "IssueRepliedDetailsData"

        fun toIssueDetailsActivity(context: Context, details: HelperTtem) {
            val intent = Intent(context, FooterDetailsActivity::class.java)
            intent.putExtra(TYPE, ISSUE_DETAILS_TYPE)
            // Read back with getSerializableExtra, so the payload travels in the intent as a
            // Serializable.
            intent.putExtra(ISSUE_DETAILS_DATA, details)
            context.startActivity(intent)
        }

        fun toIssueRepliedDetailsActivity(context: Context, details: Feedback) {
            val intent = Intent(context, FooterDetailsActivity::class.java)
            intent.putExtra(TYPE, ISSUE_REPLIED_DETAILS_TYPE)
            intent.putExtra(ISSUE_REPLIED_DETAILS_DATA, details)
            context.startActivity(intent)
        }
    }

    /**
     * Stays an empty Fragment if the type is missing or unknown, and that empty fragment is what
     * gets added.
     */
    private var flContext: Fragment = Fragment()

    override fun getChlidLayoutId(): Int {
        return R.layout.activity_footer_details
    }

    override fun initChildView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarColor(this, R.color.background_white)
        StatusBarUtils.setStatusTextColor(true, this)
        val type = intent.getStringExtra(TYPE)
        // There is no else branch, so a null or unknown type leaves flContext unchanged.
        when (type) {
            ISSUE_REPLIED_DETAILS_TYPE -> {
                val details =
                    intent.getSerializableExtra(ISSUE_REPLIED_DETAILS_DATA) as Feedback
                flContext = IssueRepliedDetailsFragment(details)
            }

            ISSUE_DETAILS_TYPE -> {
                val details =
                    intent.getSerializableExtra(ISSUE_DETAILS_DATA) as HelperTtem
                flContext = IssueDetailsFragment(details)
            }
        }
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // again would stack a second copy; the fragment built above is then not used.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_context, flContext).commit()
        }
    }


    override fun nabBarTitle(): String {
        return resources.getString(R.string.faq)
    }

    /**
     * Adds nothing to the base class's request.
     */
    override fun initRequest() {
        super.initRequest()
    }
}

/*
 * Help and feedback screen listing help items from the server, with a fixed header and footer view
 * around the list. initChildView binds the adapter to an initially empty list. initRequest then
 * fetches the items and replaces both helpSupports and the adapter data. The request's begin and
 * end callbacks show and hide a loading overlay over cl_content. Tapping an item opens its detail
 * screen.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.utils.LoadingUtils
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.HelperListData
import com.zaldelia.cntun.ui.adapter.HipSupportAdapter
import com.zaldelia.cntun.ui.widget.HelpSupportFooterView
import com.zaldelia.cntun.ui.widget.HelpSupportHeaderView
import kotlinx.android.synthetic.main.activity_help_support.*

class HelpSupportActivity : BaseNavbarActivity() {

    private lateinit var helpSupportAdapter: HipSupportAdapter
    // The item click handler reads from this field, so it must be reassigned together with the
    // adapter data, as success does.
    private var helpSupports: List<HelperListData.HelperTtem> = mutableListOf()
    private val mLoadingUtils = LoadingUtils()

    override fun getChlidLayoutId(): Int {
        return R.layout.activity_help_support
    }

    override fun initChildView(savedInstanceState: Bundle?) {

        StatusBarUtils.setStatusBarColor(this, R.color.background_white)
        StatusBarUtils.setStatusTextColor(true, this)

        helpSupportAdapter = HipSupportAdapter(R.layout.item_help, helpSupports)
        rv_help_support.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        rv_help_support.adapter = helpSupportAdapter
        helpSupportAdapter.addFooterView(HelpSupportFooterView(this))
        helpSupportAdapter.addHeaderView(HelpSupportHeaderView(this))
        // Passes the tapped element of helpSupports to FooterDetailsActivity.
        helpSupportAdapter.setOnItemClickListener { adapter, view, position ->
            FooterDetailsActivity.toIssueDetailsActivity(this, helpSupports[position])
        }
    }

    override fun nabBarTitle(): String {
        return resources.getString(R.string.title_help_feedback)
    }

    override fun initRequest() {
        // Calls the base implementation first, then issues the help list request.
        super.initRequest()
        NetWokeAgent.postHelperList(object :JsonResponseHandler<HelperListData>(){
            override fun begin() {
                super.begin()
                // Covers cl_content with the transparency_80 colour while the request is running.
                mLoadingUtils.showLoading(cl_content, R.color.transparency_80)
            }

            override fun success(response: HelperListData) {
                // Both the field and the adapter receive the new list, then the whole list is
                // redrawn.
                helpSupports = response.list
                helpSupportAdapter.setNewInstance(helpSupports)
                helpSupportAdapter.notifyDataSetChanged()
            }

            override fun end() {
                super.end()
                // Removes the overlay added in begin.
                mLoadingUtils.hideLoading()
            }
        })

    }

    companion object {
        /**
         * Opens this screen from any Context with no extras.
         */
        fun toHelpSupportActivity(context: Context) {
            context.startActivity(Intent(context, HelpSupportActivity::class.java))
        }
    }
}

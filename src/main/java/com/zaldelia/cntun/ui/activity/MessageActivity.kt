/*
 * Shows the user's messages in a RecyclerView with pull-to-refresh, loading them from the server
 * through NetWokeAgent.postMessageList. Each swipe calls initRequest, whose handler turns the
 * refresh spinner on in begin and off in end, replaces the list on success, and shows the
 * empty-state layout when the adapter ends up with no items. mMessageList and the adapter's data
 * are kept as the same list, so a tapped position can be looked up in mMessageList. Tapping a
 * message that has a URL opens it in WebActivity, adding a dark-mode parameter when the app theme
 * is dark, and then reports the message as read.
 */
package com.zaldelia.cntun.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.MessageListData
import com.zaldelia.cntun.ui.adapter.MessageListAdapter
import com.zaldelia.cntun.ui.widget.NavBarView

class MessageActivity : BaseNavbarActivity(){

    private var mMessageList: MutableList<MessageListData.MessageData> = mutableListOf()
    private lateinit var mMessageListAdapter: MessageListAdapter

    override fun nabBarTitle(): String {
        return this.resources.getString(R.string.title_mine_message)
    }

    override fun initChildView(savedInstanceState: Bundle?) {
        // Restyles the shared navbar to white with a black back icon and title, and sets dark
        // status-bar text to match the white status bar.
        findViewById<NavBarView>(R.id.navbar).setBackgroundResource(R.color.white)
        findViewById<NavBarView>(R.id.navbar).setBackImageResource(R.mipmap.icon_back_black)
        findViewById<NavBarView>(R.id.navbar).setTitleColor(R.color.text_black)
        StatusBarUtils.setStatusTextColor(true,this)
        StatusBarUtils.setStatusBarColor(this, R.color.white)
        findViewById<ConstraintLayout>(R.id.layout_message_list).setPadding(0,0,0,0)


        initPullRefresh()
        
        // The adapter is lateinit, so it must be assigned before any request callback reads
        // mMessageListAdapter.data or calls setNewData.
        mMessageListAdapter = MessageListAdapter(R.layout.item_message, mMessageList)
        mMessageListAdapter.setOnItemClickListener { _, _, position ->
            if (mMessageList[position].url.isNotEmpty()){
                if (App.mInstance.isDarkTheme){
                    // The dark-mode flag is joined with "?" or "&" as the URL needs, so it goes in as
                    // a query parameter of the message URL.
                    val url = mMessageList[position].url
                    // For example, "page" becomes "page?prefers-color-scheme=dark" and "page?id=3"
                    // becomes "page?id=3&prefers-color-scheme=dark".
                    WebActivity.toWebViewActivity(this,url+(if (url.contains("?")) "&" else "?")+"prefers-color-scheme=dark")
                }else{
                    WebActivity.toWebViewActivity(this,mMessageList[position].url)
                }

                // The read report is sent after the page is opened, and its success callback does
                // nothing.
                readMessage(mMessageList[position].id)
            }

        }

        findViewById<RecyclerView>(R.id.rv_message_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_message_list).adapter = mMessageListAdapter

    }

    private fun initPullRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setColorSchemeColors(
            resources.getColor(R.color.color_blue), resources.getColor(R.color.color_orange),
            resources.getColor(R.color.color_green), resources.getColor(R.color.color_amber),
            resources.getColor(R.color.color_pink))
        // A pull gesture reloads the whole list through the same request the screen uses on start.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener { initRequest() }

    }



    override fun getChlidLayoutId(): Int {
        return R.layout.activity_message_list
    }

    override fun initRequest() {
        super.initRequest()
        NetWokeAgent.postMessageList(object : JsonResponseHandler<MessageListData>() {
            override fun success(response: MessageListData) {
                // An empty response leaves the old list on screen instead of clearing it.
                if (response.list.isNotEmpty()){
                    // The field is replaced, not refilled, and the same list is handed to the
                    // adapter, so click positions keep indexing the list the adapter shows.
                    mMessageList = response.list.toMutableList()
                    mMessageListAdapter.setNewData(mMessageList)
                }

            }

            override fun begin() {
                super.begin()
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
            }

            override fun end() {
                super.end()
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                // The empty-state view is decided from the adapter's data after each request, so
                // it stays hidden if an earlier load already filled the list.
                if (mMessageListAdapter.data.size < 1) {
                    findViewById<LinearLayout>(R.id.layout_null_data).visibility = View.VISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.layout_null_data).visibility = View.GONE
                }

            }
        })
    }

    private fun readMessage(contentId:String){
        NetWokeAgent.postMessageRead(contentId,object : SimpleJsonResponseHandler(){
            override fun success() {

            }
        })
    }


}

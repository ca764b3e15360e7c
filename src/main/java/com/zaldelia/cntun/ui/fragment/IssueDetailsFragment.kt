/*
 * Shows one help item as a web page and lets that page ask the app to open account removal. The
 * item is read from the fragment's arguments, and its id is appended to POST_HELPER_DETAILS. A
 * dark-scheme query is added when the app uses its dark theme. A button opens the feedback screen,
 * and a JavaScript object named JSBridge passes page messages to postMessage.
 */
package com.zaldelia.cntun.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxLazyFragment
import com.zaldelia.cntun.common.utils.LoadingUtils
import com.zaldelia.cntun.httpagent.HttpURLConstant
import com.zaldelia.cntun.model.HelperListData
import com.zaldelia.cntun.ui.activity.AccountRemovingActivity
import com.zaldelia.cntun.ui.activity.CommitFeedbackActivity

/**
 * The item is kept in the fragment's arguments, so a fragment the system re-creates has it too.
 */
class IssueDetailsFragment(data: HelperListData.HelperTtem? = null) : RxLazyFragment() {
    private var mMobileFaq: HelperListData.HelperTtem? = null
    private val mLoadingUtils = LoadingUtils()

    /**
     * Only a real item overwrites the arguments. A fragment built with no argument, as when the
     * system re-creates it, keeps its restored arguments.
     */
    init {
        if (data != null) arguments = Bundle().apply { putSerializable("data", data) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_issue_details
    }

    override fun finishCreateView(state: Bundle?) {
        super.finishCreateView(state)
        // A missing item gives null here, and the !! when the URL is built then throws, so the
        // fragment must be created with an item.
        mMobileFaq = arguments?.getSerializable("data") as HelperListData.HelperTtem?
        //webview
        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        // A transparent background lets the fragment's own background show behind the page.
        requireView().findViewById<WebView>(R.id.web_view).setBackgroundColor(Color.TRANSPARENT)
        //Judging the topic to load webview
        if (App.mInstance.isDarkTheme) {
            // 使用媒体查询强制黑暗模式
            requireView().findViewById<WebView>(R.id.web_view)
                .loadUrl(HttpURLConstant.POST_HELPER_DETAILS + mMobileFaq!!.id+"?prefers-color-scheme=dark")
        } else {
            // For id 12 the light URL is POST_HELPER_DETAILS followed by 12. The dark branch above
            // adds ?prefers-color-scheme=dark to that same URL.
            requireView().findViewById<WebView>(R.id.web_view)
                .loadUrl(HttpURLConstant.POST_HELPER_DETAILS + mMobileFaq!!.id)
        }
        // Applied only above API 21. It lets the page load http resources even when the page
        // itself comes over https.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<WebView>(R.id.web_view).settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        requireView().findViewById<WebView>(R.id.web_view).settings.blockNetworkImage = false

        //commit
        requireView().findViewById<Button>(R.id.btn_help_feedback).setOnClickListener {
            // context!! throws if the fragment is no longer attached when the button is tapped.
            CommitFeedbackActivity.toCommitFeedbackActivity(
                context!!
            )
        }

        addJsBridge()
    }

    private fun addJsBridge() {
        // Page script reaches this object as window.JSBridge.
        requireView().findViewById<WebView>(R.id.web_view).addJavascriptInterface(object {
            // Without this annotation, JavaScript cannot call the method.
            @JavascriptInterface
            fun postMessage(message: String) {
                // Any other message is ignored.
                if (message == "REMOVE_ACCOUNT") {
                    startActivity(Intent(context, AccountRemovingActivity::class.java))
                }
            }
        }, "JSBridge")
    }
}

/*
 * Shows a local page in a WebView. initChildView loads pageUrl, which is open so that subclasses
 * such as PrivacyPolicyWebActivity can point the same screen at another file.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.zaldelia.cntun.Constant
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity

/**
 * 用户协议（本地页面 assets/protocol.html）
 */
open class ProtocolWebActivity : BaseNavbarActivity() {

    /**
     * This value is read in initChildView, after construction has finished, so a subclass's
     * overriding value is already set when the page loads.
     */
    open val pageUrl = Constant.PROTOCOL__FILE_URL

    override fun initChildView(savedInstanceState: Bundle?) {
        findViewById<WebView>(R.id.web_view).loadUrl(pageUrl)
    }

    override fun nabBarTitle() = "用户协议"

    override fun getChlidLayoutId() = R.layout.activity_protocol_web

    companion object {
        fun toProtocolWebActivity(context: Context) {
            context.startActivity(Intent(context, ProtocolWebActivity::class.java))
        }
    }
}

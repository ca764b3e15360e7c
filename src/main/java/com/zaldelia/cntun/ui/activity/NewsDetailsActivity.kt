/*
 * Shows one article in a WebView under a custom toolbar whose title follows the loaded page's
 * title. toNewsDetailsActivity passes the article id as an extra. initViews reads the id, runs
 * initRequest, draws the favorite icon from mArticleFavoriteStatus, and only then configures and
 * loads the WebView. The favorite button sends each tap to addArticle or cancelArticle according
 * to that same flag. Pressing back passes the window's root view to ImeUtils.hideIme before the
 * default back handling.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.appcompat.app.AlertDialog

import com.zaldelia.cntun.Constant
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxBaseActivity
import com.zaldelia.cntun.common.utils.ButtonUtils
import com.zaldelia.cntun.common.utils.ImeUtils
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.utils.AlertDialogUtils

import kotlinx.android.synthetic.main.activity_news_details.*

class NewsDetailsActivity: RxBaseActivity() {
    private var mUrl: String = ""
    private var mArticleId: String = ""
    // This flag picks the icon in setFavoriteView and decides whether a tap on iv_attention adds
    // or cancels.
    var mArticleFavoriteStatus = false

    override fun getLayoutId(): Int {
        return R.layout.activity_news_details
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // A missing extra becomes the text "null" through toString() on a null value.
        mArticleId = intent.getStringExtra(ARTICLE_ID).toString()
        initRequest()
        setFavoriteView()
        // mUrl is passed in as content and is loaded after the constant URL.
        initWebView(mUrl)
    }

    override fun initToolBar() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_white)
        StatusBarUtils.setStatusTextColor(true, this)
        // Top padding equal to the status bar height keeps the content below the white status bar.
        cl_content.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)

        // Starts with the activity's title, which onReceivedTitle replaces once the page reports
        // its own title.
        tv_nav_bar_title.text = title
        iv_nav_bar_back.setOnClickListener {
            onBackPressed()
        }
        iv_attention.setOnClickListener {
            // A fast repeat tap returns before the button is disabled.
            if (ButtonUtils.isFastDoubleClick()) return@setOnClickListener
            // The button is made unclickable before dispatching, so further taps cannot start
            // another add or cancel.
            iv_attention.setClickable(false)
            if (mArticleFavoriteStatus) {
                cancelArticle()
            } else {
                addArticle()
            }
        }
    }

    private fun initWebView(content: String) {
        // A cached copy is used when present, even if stale, and the network is used otherwise.
        web_view.settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        web_view.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
        web_view.setWebChromeClient(object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // Returning true tells the WebView the alert was handled, so it shows no dialog of
                // its own. The dialog is not cancelable, so its single button is the only way to
                // close it and release the JsResult.
                val builder: AlertDialog.Builder = AlertDialogUtils.getAlertDialogBuilderAutoSize(this@NewsDetailsActivity)
                builder.setMessage(message).setPositiveButton("确定",
                    DialogInterface.OnClickListener { dialog, which ->
                        result.cancel()
                        dialog.dismiss()
                    })
                builder.setCancelable(false)
                builder.create()
                builder.show()
                return true
            }

            // Keeps the toolbar title in step with each title the page reports.
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                tv_nav_bar_title.text = title
            }
        })
        // Above API 21, secure pages may load plain-HTTP subresources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            web_view.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        val ws = web_view.settings
        ws.setJavaScriptEnabled(false)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        // Lets images load from the network.
        ws.setBlockNetworkImage(false)
        web_view.setBackgroundColor(Color.TRANSPARENT)

        // The two loads are issued back to back, and the later loadUrl starts a new navigation
        // that supersedes the first.
        val url = Constant.DOUBLE_CHANNEL_DETAILS_URL
        web_view.loadUrl(url)
        web_view.loadUrl(content)
    }

    private fun initRequest() {
    }

    // Picks the filled or default icon from mArticleFavoriteStatus.
    private fun setFavoriteView() {
        if (mArticleFavoriteStatus) {
            iv_attention.setImageResource(R.mipmap.icon_favorite_selected)
        } else {
            iv_attention.setImageResource(R.mipmap.icon_favorite_default)

        }
    }

    override fun onBackPressed() {
        val view: View = this.window.decorView

        ImeUtils.hideIme(view)
        super.onBackPressed()
    }

    private fun addArticle() {

    }

    private fun cancelArticle() {

    }

    companion object {
        private const val ARTICLE_ID = "article_id"

        /**
         * The id may be null and is still stored as an extra.
         */
        fun toNewsDetailsActivity(context: Context, articleId: String?) {
            val i = Intent(context, NewsDetailsActivity::class.java)
            i.putExtra(ARTICLE_ID, articleId)
            context.startActivity(i)
        }
    }
}

/*
 * Displays a URL in a WebView under a navbar whose title comes from the launching intent and is
 * later replaced by the page's own title. Callers start it through toWebViewActivity, which puts
 * the url and title extras that initViews reads back and requires. A WebChromeClient turns page
 * alerts into a native dialog, and a WebViewClient keeps link navigation inside the same WebView.
 * SoftKeyBoardListener compares the window's visible height between layout passes to detect the
 * keyboard, and the callbacks set in initViews pad and lift the WebView by the keyboard height.
 */
package com.zaldelia.cntun.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxBaseActivity
import com.zaldelia.cntun.common.utils.ImeUtils
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.utils.AlertDialogUtils

class WebActivity : RxBaseActivity() {

    var title: String = ""
    var mUrl: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Both extras must be present and non-null; the launchers always put a title, but a null
        // url passed to them makes this !! throw.
        title = intent.getStringExtra(TITLE)!!
        mUrl = intent.getStringExtra(BUNDLE_URL)!!
        initWebView(mUrl)
        // Keeps the keyboard hidden on entry and lets the window resize when it opens, which
        // changes the visible frame SoftKeyBoardListener measures.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );
        // The instance built here is kept reachable only by the layout listener it registers on
        // the decor view.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            @SuppressLint("WrongConstant")
            override fun keyBoardShow(height: Int) {
                // Pads and lifts the page by the keyboard height so the focused field stays
                // visible. keyBoardHide below resets both the padding and the margin.
                findViewById<WebView>(R.id.web_view).setPadding(0, 0, 0, height)
                // The cast requires the WebView's parent to be a ConstraintLayout, otherwise it
                // throws ClassCastException.
                val layoutParams = findViewById<WebView>(R.id.web_view).layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).bottomMargin = height
                // Reassigning layoutParams requests a new layout so the changed bottom margin
                // takes effect.
                findViewById<WebView>(R.id.web_view).layoutParams = layoutParams
            }

            @SuppressLint("WrongConstant")
            override fun keyBoardHide(height: Int) {
                findViewById<WebView>(R.id.web_view).setPadding(0, 0, 0, 0)
                val layoutParams = findViewById<WebView>(R.id.web_view).layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).bottomMargin = 0
                findViewById<WebView>(R.id.web_view).layoutParams = layoutParams
            }
        })
    }

    override fun initToolBar() {
        StatusBarUtils.setStatusBarColor(this, R.color.background_white)
        StatusBarUtils.setStatusTextColor(true, this)
        // Top padding of the status bar height makes the content start below the status bar.
        findViewById<ConstraintLayout>(R.id.ll_content).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        // onReceivedTitle overwrites this with the page title once the page supplies one.
        findViewById<TextView>(R.id.tv_nav_bar_title).text = title
        findViewById<ImageView>(R.id.iv_nav_bar_back).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initWebView(content: String?) {
        // Uses cached resources whenever present, even stale ones, and goes to the network only
        // when nothing is cached.
        findViewById<WebView>(R.id.web_view).settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        findViewById<WebView>(R.id.web_view).settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING//自适应
        findViewById<WebView>(R.id.web_view).setBackgroundColor(Color.TRANSPARENT) // 背景设为透明
        findViewById<WebView>(R.id.web_view).webChromeClient = object : WebChromeClient() {

            // Returning true tells the WebView the app shows the alert itself; the page's script
            // waits until result is resolved in the button handler.
            override fun onJsAlert(
                view: WebView, url: String, message: String,
                result: JsResult
            ): Boolean {
                val localBuilder: AlertDialog.Builder = AlertDialogUtils.getAlertDialogBuilderAutoSize(this@WebActivity)
                localBuilder.setMessage(message).setPositiveButton(
                    "确定"
                ) { dialog, which ->
                    result.cancel()
                    dialog.dismiss()
                }

                // With cancelling disabled the button is the only way to close the dialog, so
                // result is always resolved.
                localBuilder.setCancelable(false)
                localBuilder.create()
                localBuilder.show()
                return true
            }

            // Called for each title the page reports, so the navbar follows the page rather than
            // the intent title.
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                findViewById<TextView>(R.id.tv_nav_bar_title).text = title
            }
        }

        findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {
            // Returning false lets this WebView load the link itself instead of handing it to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                loadurlLocalMethod(view, url)
                return false
            }

        }
        val setting = findViewById<WebView>(R.id.web_view).settings
        setting.javaScriptEnabled = false // 设置是否启用JavaScript
        findViewById<WebView>(R.id.web_view).loadUrl(content)
    }

    /**
     * Hides the keyboard first so it does not stay open over the previous screen.
     */
    override fun onBackPressed() {
        ImeUtils.hideIme(window.decorView)
        super.onBackPressed()
    }

    fun loadurlLocalMethod(webView: WebView, url: String?) {
        Thread {
            webView.loadUrl(url.toString())
        }
    }

    // 监听输入法
    class SoftKeyBoardListener(activity: Activity) {

        //根视图的可见高度
        var rootViewVisibleHeight: Int = 0

        private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null

        private val rootView: View


        private fun setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener) {
            this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener
        }

        interface OnSoftKeyBoardChangeListener {
            fun keyBoardShow(height: Int)
            fun keyBoardHide(height: Int)
        }

        companion object {

            /**
             * Creates the listener and attaches the callback; the instance is not returned, and
             * the registered layout listener keeps it alive.
             */
            fun setListener(
                activity: Activity,
                onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener
            ) {
                val softKeyBoardListener = SoftKeyBoardListener(activity)
                softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener)
            }
        }

        /**
         * Measures the decor view on every global layout and keeps the last accepted visible
         * height as its baseline.
         */
        init {
            //获取activity的根视图
            rootView = activity.window.decorView
            rootView.viewTreeObserver.addOnGlobalLayoutListener {
                //获取当前根视图在屏幕上显示的大小
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r)
                val visibleHeight = r.height()
                println("$visibleHeight")
                // The first layout only records the baseline and reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight
                    return@addOnGlobalLayoutListener
                }

                //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return@addOnGlobalLayoutListener
                }

                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    // Example: baseline 1920 and visible 1100 gives a drop of 820, so
                    // keyBoardShow(820) is called; a change of 200 or less leaves the baseline as
                    // it was.
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener!!.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                    }
                    // Moving the baseline to the shrunken height lets the later hide be measured
                    // from the keyboard-open state.
                    rootViewVisibleHeight = visibleHeight
                    return@addOnGlobalLayoutListener
                }

                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    // Example: baseline 1100 and visible 1920 gives 820, so keyBoardHide(820) is
                    // called and the baseline returns to 1920.
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener!!.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                    }
                    rootViewVisibleHeight = visibleHeight
                    return@addOnGlobalLayoutListener
                }

            }//注册布局变化监听
        }
    }

    companion object {
        /**
         * Only this class reads the url extra, so the key stays private; TITLE is public.
         */
        private const val BUNDLE_URL = "url"
        const val TITLE = "title"
        fun toWebViewActivity(context: Context, url: String?) {
            // Passes an empty title, so the navbar is blank until the page reports its title.
            toWebViewActivity(context, url, "")
        }

        fun toWebViewActivity(context: Context, url: String?, title: String?) {
            val intent = Intent(context, WebActivity::class.java).also {
                it.putExtra(BUNDLE_URL, url)
                it.putExtra(TITLE, title)
            }
            context.startActivity(intent)
        }
    }
}

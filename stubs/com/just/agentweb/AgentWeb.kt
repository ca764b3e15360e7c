// Stands in for AgentWeb (com.just.agentweb): a plain android.webkit.WebView added to the given parent
package com.just.agentweb

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

class AgentWeb private constructor(webView: WebView) {
    val jsInterfaceHolder = JsInterfaceHolder(webView)
    val webLifeCycle = WebLifeCycle(webView)

    class WebLifeCycle(private val webView: WebView) {
        fun onResume() = webView.onResume()
        fun onPause() = webView.onPause()
        fun onDestroy() {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }

    class JsInterfaceHolder(private val webView: WebView) {
        @SuppressLint("JavascriptInterface")
        fun addJavaObject(name: String, obj: Any): JsInterfaceHolder {
            webView.addJavascriptInterface(obj, name)
            return this
        }
    }

    /** with(...) 之后的配置链，ready() 建好 WebView，go(url) 加载页面 */
    class PreAgentWeb internal constructor(private val fragment: Fragment) {
        private var parent: ViewGroup? = null
        private var params: ViewGroup.LayoutParams? = null
        private var webView: WebView? = null

        fun setAgentWebParent(parent: ViewGroup, params: ViewGroup.LayoutParams) = apply { this.parent = parent; this.params = params }
        /**
         * No progress indicator is added, while AgentWeb's default indicator shows a loading bar.
         */
        fun useDefaultIndicator() = this
        fun createAgentWeb() = this

        @SuppressLint("SetJavaScriptEnabled")
        fun ready() = apply {
            webView = WebView(fragment.requireContext()).also {
                it.settings.javaScriptEnabled = true
                it.webViewClient = WebViewClient()
                parent!!.addView(it, params)
            }
        }

        fun go(url: String): AgentWeb {
            val view = webView!!
            // 页面在 addJavaObject 之后才开始加载
            view.post { view.loadUrl(url) }
            return AgentWeb(view)
        }
    }

    companion object {
        fun with(fragment: Fragment) = PreAgentWeb(fragment)
    }
}

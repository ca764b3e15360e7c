/*
 * Hosts a web page in a full-screen, transparent dialog fragment through AgentWeb and waits for
 * the page to report a verification result. The page calls verifycode on the object registered as
 * WebViewJavascriptBridge, passing JSON that is parsed into a VertifyBean. On success the dialog
 * closes and the bean goes to the lambda set with codeResult. On failure the dialog only closes.
 * The fragment forwards its resume, pause and view-destroy events to the AgentWeb lifecycle so the
 * WebView follows the fragment.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.zaldelia.cntun.databinding.DialogCodeFragmentBinding
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CodeDialogFragment(val web_url: String = "") : DialogFragment() {

    init {
        // Kept in the arguments, so a dialog the system re-creates loads the same page.
        if (web_url.isNotEmpty()) arguments = Bundle().apply { putString("web_url", web_url) }
    }

    private lateinit var binding: DialogCodeFragmentBinding

    /**
     * Only the lambda set on this instance through codeResult is ever called; it is not stored in
     * the arguments.
     */
    private var codeComplete: ((vertifyBean: VertifyBean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCodeFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    private var preWeb: AgentWeb.PreAgentWeb? = null
    private var mAgentWeb: AgentWeb? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Places the AgentWeb view in binding.containerMain, filling it, with the default loading
        // indicator.
        preWeb =
            AgentWeb.with(this).setAgentWebParent(binding.containerMain, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator().createAgentWeb().ready()

        // Prefers the URL saved in the arguments and falls back to the constructor value when none
        // was saved.
        mAgentWeb = preWeb?.go(arguments?.getString("web_url") ?: web_url)
        // The page must call its bridge by this exact name, WebViewJavascriptBridge, to reach
        // AdvertiseInterface.
        mAgentWeb?.jsInterfaceHolder?.addJavaObject("WebViewJavascriptBridge",
            AdvertiseInterface()
        )
    }

    fun codeResult(func: (vertifyBean: VertifyBean) -> Unit): CodeDialogFragment {
        codeComplete = func
        return this
    }

    @SuppressLint("ResourceType")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A zero colour is fully transparent, so only the web content is visible inside the dialog
        // window.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // By this point super.onStart has shown the dialog and its window exists, so the
        // full-screen size is applied to the live window.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Tears down the WebView through AgentWeb before the fragment's view goes away.
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroyView()
    }

    inner class AdvertiseInterface() {
        @JavascriptInterface
        fun verifycode(info: String) {
            GlobalScope.launch(Dispatchers.Main) {
                val vertifyBean = Gson().fromJson(info, VertifyBean::class.java)
                // Success dismisses first and then passes the bean to the callback, while any
                // other outcome only dismisses.
                if (vertifyBean.isSuccess) {
                    dismiss()
                    codeComplete?.invoke(vertifyBean)
                }else{
                    dismiss()
                }
            }
        }
    }
}

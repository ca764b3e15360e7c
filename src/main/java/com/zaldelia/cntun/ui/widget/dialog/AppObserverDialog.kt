/*
 * Asks the user a yes/no question from dialog_app_status and records the answer through
 * CacheUtil.putObserverApp. Both buttons share the onClick handler, which dispatches on the
 * clicked view's id. Cancel stores false, while confirm runs the optional callback and then stores
 * true.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import com.zaldelia.cntun.R
import com.zaldelia.cntun.tools.CacheUtil

class AppObserverDialog(context: Context) : Dialog(context), View.OnClickListener {

    private var observerAppClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestFeature must come before setContentView, because the window rejects feature
        // requests once content is set.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_app_status, null))

        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_cancel -> {
                dismiss()
                CacheUtil.putObserverApp(false)
            }

            R.id.btn_confirm -> {
                // A null callback is skipped, but the true flag is still saved.
                observerAppClick?.invoke()
                dismiss()
                CacheUtil.putObserverApp(true)
            }

            else -> {}
        }
    }


    /**
     * Returns this so the call can be chained onto construction before show().
     */
    fun setObserverAppClick(observerAppClick: (() -> Unit)?): AppObserverDialog {
        this.observerAppClick = observerAppClick
        return this
    }
}

/*
 * Two-button dialog whose click actions are set through dismiss(callback) and certify(callback).
 * Each setter keeps only the latest callback. The fields are read at click time, so they may be
 * set before or after show.
 */
package com.xiongmao886.tun.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.ui.mvvm.certification.CertificationActivity

/**
 * 需要实名认证：“去认证”打开实名认证页并回调 certify，“取消”回调 dismiss
 */
class CertificationDialog(context: Context) : Dialog(context) {

    private var onDismiss: (() -> Unit)? = null
    private var onCertify: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature must run before setContentView, or the window throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_certification)
        // Back presses and outside touches do not close it, so the buttons are the only way to act
        // on it.
        setCancelable(false)
        findViewById<TextView>(R.id.btn_certify).setOnClickListener {
            // Starts the page from the dialog's context but leaves the dialog showing; closing it
            // is up to the certify callback.
            context.startActivity(Intent(context, CertificationActivity::class.java))
            onCertify?.invoke()
        }
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
            onDismiss?.invoke()
        }
    }

    /**
     * Only stores the callback; unlike dismiss() with no argument, it does not close the dialog.
     */
    fun dismiss(callback: () -> Unit) {
        onDismiss = callback
    }

    fun certify(callback: () -> Unit) {
        onCertify = callback
    }
}

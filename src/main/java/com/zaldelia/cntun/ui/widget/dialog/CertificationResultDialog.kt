/*
 * Shows a full-screen dialog with the outcome of a certification attempt. setResult stores the
 * outcome and remaining attempts, and show(callback) stores the close callback and opens the
 * dialog. onCreate reads result and countDown only once, when the dialog is first created, so
 * setResult must be called before the first show. Later calls do not change views that already
 * exist.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zaldelia.cntun.R

class CertificationResultDialog(context: Context) : Dialog(context) {

    /**
     * Defaults to false, so a dialog shown without setResult displays the failure layout with zero
     * chances left.
     */
    private var result = false
    private var countDown = 0
    private var callback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_certification_result, null))
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // A successful result keeps whatever picture and texts the layout itself declares, and
        // only the failure path rewrites them.
        if (!result) {
            findViewById<ImageView>(R.id.result_picture).setImageResource(R.mipmap.certify_failed)
            findViewById<TextView>(R.id.main_title).setText(R.string.sorry)
            findViewById<TextView>(R.id.message).setText(R.string.certify_failed_message)
            findViewById<TextView>(R.id.chances_left).apply {
                visibility = View.VISIBLE
                // The string is filled with countDown, so passing 2 shows two remaining chances.
                val text = String.format(
                    context.getString(R.string.certifying_chances_left),
                    countDown
                )
                setText(text)
            }
            findViewById<TextView>(R.id.back_button)
                .setText(if(countDown > 0) R.string.re_certify else R.string.text_back)
        }
        findViewById<TextView>(R.id.back_button).setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback can open another
            // screen or dialog right away.
            dismiss()
            callback?.invoke()
        }
    }

    fun setResult(result: Boolean, countDown: Int = 0) : CertificationResultDialog {
        this.result = result
        this.countDown = countDown
        return this
    }

    fun show(callback: () -> Unit) {
        this.callback = callback
        show()
    }

}

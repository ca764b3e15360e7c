/*
 * Shows a centred, wrap-content confirmation dialog with two buttons. vip_bug runs the callback
 * set with setSureClick and then closes the dialog. vip_drop only closes it. Because cancelling is
 * disabled, neither the back key nor an outside tap dismisses it, so one of the two buttons must
 * be pressed.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.zaldelia.cntun.R

class BuyTipDialog(context: Context) : Dialog(context, R.style.DialogStyle) {

    private var sureClick:(() -> Unit)? = null
    init {
        // Runs in the constructor, before onCreate, so the width, gravity and zero padding are
        // already set when the content view is attached.
        window!!.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            decorView.setPadding(0,0,0,0)
            val dmLayoutParams = attributes
            dmLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            dmLayoutParams.gravity = Gravity.CENTER
            attributes = dmLayoutParams
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_buy, null)
        view.findViewById<TextView>(R.id.vip_bug).setOnClickListener {
            // The callback runs before dismiss; with no callback set, the button just closes the
            // dialog.
            sureClick?.invoke()
            dismiss()
        }
        view.findViewById<TextView>(R.id.vip_drop).setOnClickListener {
            dismiss()
        }
        setContentView(view)
    }

    fun setSureClick(func: () -> Unit) : BuyTipDialog {
        sureClick = func
        return this
    }
}

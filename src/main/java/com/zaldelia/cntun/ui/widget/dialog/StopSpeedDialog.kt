/*
 * Shows a full-screen confirmation dialog for stopping acceleration, with cancel and confirm
 * buttons that each report to the optional listener and then dismiss. The listener is set through
 * the chainable setOnClickListener; if none is set, the buttons only close the dialog.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import com.zaldelia.cntun.R

/**
 * 停止加速
 */
class StopSpeedDialog(context: Context) : Dialog(context), View.OnClickListener {

    private var btnCancel: Button? = null
    private var btnConfirm: Button? = null
    private var mClickListener: OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested before setContentView, since the window accepts title features only before
        // content is set.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_stop_speed, null)
        setContentView(inflate)
        val window = window
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        btnCancel = findViewById(R.id.btnCancel)
        btnConfirm = findViewById(R.id.btnConfirm)
        btnCancel!!.setOnClickListener(this)
        btnConfirm!!.setOnClickListener(this)
    }

    /**
     * Both branches call the listener before dismissing, so the host sees the choice even though
     * the dialog closes immediately.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnCancel -> {
                mClickListener?.cancel()
                dismiss()
            }

            R.id.btnConfirm -> {
                mClickListener?.confirm()
                dismiss()
            }
        }
    }

    fun setOnClickListener(listener: OnClickListener): StopSpeedDialog {
        mClickListener = listener
        return this
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The base Dialog key handling is skipped: back is reported as unhandled and every other
        // key as consumed.
        return keyCode != KeyEvent.KEYCODE_BACK
    }

    interface OnClickListener {
        fun cancel()
        fun confirm()
    }
}

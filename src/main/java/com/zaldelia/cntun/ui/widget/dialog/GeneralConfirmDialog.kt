/*
 * Builds a full-screen confirm dialog with two buttons. Chained setters store the title, body,
 * button labels, confirm emphasis and listener before the dialog is shown. onCreate applies the
 * stored values once, so setters called after creation leave the visible views unchanged. Both
 * buttons go through onClick, which closes the dialog and then tells the optional OnClickListener
 * which button was pressed.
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
import android.widget.TextView

import com.zaldelia.cntun.R

class GeneralConfirmDialog(context: Context) : Dialog(context), View.OnClickListener {
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var btnCancel: Button? = null
    private var btnConfirm: Button? = null
    /**
     * An empty string keeps the layout's own text; only non-empty values overwrite the views in
     * onCreate.
     */
    private var title = ""
    private var content = ""
    private var mCancelText = ""
    private var mConfirmText = ""

    private var mClickListener: OnClickListener? = null
    private var mConfirmAsDefault = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // 注意此处不要使用第二个参数 decorView
        val view =
            LayoutInflater.from(getContext()).inflate(R.layout.general_confirm_delete, null)
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        btnCancel = findViewById(R.id.btn_cancel)
        btnConfirm = findViewById(R.id.btn_confirm)


        if (title.isNotEmpty()) {
            tvTitle?.text = title
        }
        if (content.isNotEmpty()) {
            tvContent?.text = content
        }

        if (mCancelText.isNotEmpty()){
            btnCancel?.text = mCancelText
        }
        if (mConfirmText.isNotEmpty()){
            btnConfirm?.text = mConfirmText
        }

        // When true, cancel gets the gray normal style and confirm the white default style. When
        // false, both keep the layout's styling.
        if (mConfirmAsDefault) {
            btnCancel?.setTextColor(context.resources.getColor(R.color.text_gray))
            btnCancel?.background =
                context.resources.getDrawable(R.drawable.button_radius_22_normal)

            btnConfirm?.setTextColor(context.resources.getColor(R.color.text_white))
            btnConfirm?.background =
                context.resources.getDrawable(R.drawable.button_radius_22_default)
        }

        btnCancel!!.setOnClickListener(this)
        btnConfirm!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // dismiss runs before the callback, so the listener is called after the dialog has closed.
        when (v!!.id) {
            R.id.btn_cancel -> {
                dismiss()
                mClickListener?.cancel()
            }
            R.id.btn_confirm -> {
                dismiss()
                mClickListener?.confirm()
            }
        }
    }

    /**
     * A String overload that only stores text for tv_title; it does not set the window title,
     * which FEATURE_NO_TITLE removes.
     */
    fun setTitle(title: String): GeneralConfirmDialog {
        this.title = title
        return this
    }

    fun setContent(content: String): GeneralConfirmDialog {
        this.content = content
        return this
    }

    fun setConfirmText(title: String): GeneralConfirmDialog {
        this.mConfirmText = title
        return this
    }

    fun setCancelText(content: String): GeneralConfirmDialog {
        this.mCancelText = content
        return this
    }

    fun setOnClickListener(listener: OnClickListener): GeneralConfirmDialog {
        this.mClickListener = listener
        return this
    }

    fun setConfirmAsDefault(isDefault: Boolean): GeneralConfirmDialog {
        this.mConfirmAsDefault = isDefault
        return this
    }

    interface OnClickListener {
        fun confirm()
        fun cancel()
    }

    // 屏蔽返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = KeyEvent.KEYCODE_BACK != keyCode

}

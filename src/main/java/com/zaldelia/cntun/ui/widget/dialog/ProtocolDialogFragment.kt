/*
 * Shows a consent dialog with exit and confirm buttons and a body text in which the user-agreement
 * and privacy-agreement titles become colored, tappable links that open their web screens. The
 * host must call setOnDialogClickListener before the user taps either button, because both button
 * handlers read the lateinit listener. The view is inflated in onCreateView and wired in
 * onViewCreated. onCreateDialog clears the window background, and onStart sizes the window once it
 * exists.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.zaldelia.cntun.R
import com.zaldelia.cntun.databinding.DialogProtocolBinding
import com.zaldelia.cntun.ui.activity.PrivacyPolicyWebActivity
import com.zaldelia.cntun.ui.activity.ProtocolWebActivity

class ProtocolDialogFragment : DialogFragment() {
    /**
     * Set only through setOnDialogClickListener; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnDialogClickListener
    /**
     * Assigned in onCreateView, so setupView must run after it, which onViewCreated ensures.
     */
    private lateinit var mBinding: DialogProtocolBinding

    fun setOnDialogClickListener(listener: OnDialogClickListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DialogProtocolBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        mBinding.apply {
            // Each button reports the choice to the listener first and then closes the dialog.
            btnExit.setOnClickListener {
                listener.refuseClick()
                dismiss()
            }
            btnConfirm.setOnClickListener {
                listener.agreeClick()
                dismiss()
            }

            // 创建SpannableString
            val userAgreementText = getString(R.string.title_item_user_agreement)
            val privacyAgreementText = getString(R.string.title_item_privacy_agreement)
            val spannableString = getString(R.string.content_user_agreement_and_privacy_agreement)
            // indexOf finds only the first occurrence of each title and returns -1 when the body
            // lacks it; a title of length 4 found at index 5 gives a span from 5 up to 9.
            val userAgreementStart = spannableString.indexOf(userAgreementText)
            val userAgreementEnd = userAgreementStart + userAgreementText.length
            val privacyAgreementStart = spannableString.indexOf(privacyAgreementText)
            val privacyAgreementEnd = privacyAgreementStart + privacyAgreementText.length

            val ss = SpannableString(spannableString)
            val textColor = Color.parseColor("#4955FF")
            // 为用户协议文本添加ClickableSpan
            if (userAgreementStart != -1) {
                // Spans are applied only when the title was found, since a start of -1 would give
                // an invalid range.
                ss.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        ProtocolWebActivity.toProtocolWebActivity(context!!)
                    }
                }, userAgreementStart, userAgreementEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                // 更新文本颜色
                ss.setSpan(ForegroundColorSpan(textColor), userAgreementStart, userAgreementEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }

            // 为隐私协议文本添加ClickableSpan
            if (privacyAgreementStart != -1) {
                ss.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        PrivacyPolicyWebActivity.toPrivacyPolicyWebActivity(context!!)
                    }
                }, privacyAgreementStart, privacyAgreementEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                // 更新文本颜色
                ss.setSpan(ForegroundColorSpan(textColor), privacyAgreementStart, privacyAgreementEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            // 设置SpannableString到TextView
            webContent.text = ss
            // Without LinkMovementMethod the TextView would not route touches to the
            // ClickableSpans, so the links would not respond.
            webContent.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The width is set in onStart, after the dialog window exists, to 85 percent of the screen
        // width, truncated: a 1080-pixel-wide display gives 918 pixels. The height follows the
        // content.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.85).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Implemented by the host to learn whether the user accepted or refused.
     */
    interface OnDialogClickListener {
        fun agreeClick()
        fun refuseClick()
    }
}

/*
 * Asks the user to accept the user agreement and privacy policy, either both at once on first run
 * or only whichever document has changed since it was last accepted. The companion show() reads
 * stored flags and acceptance times, picks a ShowType, and only builds the dialog when something
 * needs accepting; initContent turns the matching document titles inside the message into tappable
 * links. The two buttons dismiss and then report to a SuccessListener, which show() wires to
 * record acceptance times or close every activity before forwarding the result to its own
 * callback.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.AppManager
import com.zaldelia.cntun.common.utils.SharedPreferencesUtil
import com.zaldelia.cntun.ui.activity.PrivacyPolicyWebActivity
import com.zaldelia.cntun.ui.activity.ProtocolWebActivity

class UserProtocolDialog(context: Context, private val showType: ShowType) : Dialog(context) {

    /**
     * ALL covers both documents, while USER and PRIVACY each cover a single updated one; the value
     * selects the message text and which timestamps consent stores.
     */
    enum class ShowType {
        ALL,
        USER,
        PRIVACY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_user_protocol, null)
        window?.setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Back presses and outside taps cannot close it, so the user must choose exit or confirm.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        initContent()

        findViewById<View>(R.id.btn_exit).setOnClickListener {
            dismiss()
            mClickListener?.refuse()
        }
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            mClickListener?.consent()
        }

    }

    /**
     * Finds each title inside the chosen message and, where present, makes it a coloured clickable
     * span opening that document's page. indexOf returns -1 when a title is absent, so the end
     * index is meaningless then and the checks below skip that span; for example, a title of
     * length 4 found at index 10 spans 10 to 14.
     */
    private fun initContent() {
        val clickUserAgreementText = context.getString(R.string.title_item_user_agreement)
        val clickPrivacyAgreementText = context.getString(R.string.title_item_privacy_agreement)

        val text = when (showType) {
            ShowType.ALL -> context.getString(R.string.content_user_agreement_and_privacy_agreement)
            ShowType.USER -> String.format(context.getString(R.string.user_protocol_user_agreement_update_content),
                clickUserAgreementText)
            ShowType.PRIVACY -> String.format(context.getString(R.string.user_protocol_privacy_agreement_update_content),
                clickPrivacyAgreementText)
        }
        val userAgreementIndexStart = text.indexOf(clickUserAgreementText)
        val userAgreementIndexEnd = userAgreementIndexStart + clickUserAgreementText.length
        val privacyAgreementIndexStart = text.indexOf(clickPrivacyAgreementText)
        val privacyAgreementIndexEnd = privacyAgreementIndexStart + clickPrivacyAgreementText.length


        val spannableString = SpannableString(text)
        val color = Color.parseColor("#4955FF")
        if (userAgreementIndexStart != -1) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ProtocolWebActivity.toProtocolWebActivity(context)
                }
            }, userAgreementIndexStart, userAgreementIndexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(color),
                userAgreementIndexStart,
                userAgreementIndexEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        if (privacyAgreementIndexStart != -1) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PrivacyPolicyWebActivity.toPrivacyPolicyWebActivity(context)
                }
            }, privacyAgreementIndexStart, privacyAgreementIndexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(color),
                privacyAgreementIndexStart,
                privacyAgreementIndexEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        findViewById<TextView>(R.id.web_content).text = spannableString
        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        findViewById<TextView>(R.id.web_content).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.web_content).setOnClickListener {


        }
    }

    private var mClickListener: SuccessListener? = null

    fun setSuccessListener(callback: SuccessListener): UserProtocolDialog {
        this.mClickListener = callback
        return this
    }

    interface SuccessListener {
        fun consent()
        fun refuse()
    }


    companion object {

        /**
         * Stored boolean read with default true, so the full ALL dialog keeps showing until
         * consent in ALL mode writes false.
         */
        const val USER_PROTOCOL = "user_protocol"
        // 用户协议的版本
        const val USER_AGREEMENT_AGREE_TIME = "user_agreement_agree_time"
        // 隐私协议的版本
        const val PRIVACY_AGREEMENT_AGREE_TIME = "privacy_agreement_agreement_time"

        /**
         * Both times default to the very stored values they are compared with, so with defaults
         * neither counts as updated and only the first-run flag can show the dialog; callers pass
         * newer last-modified times to ask for re-acceptance.
         */
        fun show(
            activity: Activity,
            userAgreementLastModifiedTime: Long = SharedPreferencesUtil.getLong(
                USER_AGREEMENT_AGREE_TIME, 0
            ),
            privacyAgreementLastModifiedTime: Long = SharedPreferencesUtil.getLong(
                PRIVACY_AGREEMENT_AGREE_TIME, 0
            ), callback: ((Boolean) -> Unit)? = null
        ) {
            val showProtocol = SharedPreferencesUtil.getBoolean(USER_PROTOCOL, true)
            val isUpdateUserAgreementTime =
                userAgreementLastModifiedTime > SharedPreferencesUtil.getLong(USER_AGREEMENT_AGREE_TIME, 0)
            val isUpdatePrivacyAgreementTime =
                privacyAgreementLastModifiedTime > SharedPreferencesUtil.getLong(PRIVACY_AGREEMENT_AGREE_TIME,
                    0)
            // Example: stored user time 1000, passed user time 2000, privacy unchanged and flag
            // false gives USER; both newer gives ALL; only privacy newer falls to PRIVACY. When
            // nothing is newer, PRIVACY is also computed but goes unused, since no dialog shows.
            val showType = when {
                showProtocol || (isUpdateUserAgreementTime && isUpdatePrivacyAgreementTime) ->
                    ShowType.ALL
                isUpdateUserAgreementTime -> ShowType.USER
                else -> ShowType.PRIVACY
            }
            if (showProtocol || isUpdateUserAgreementTime || isUpdatePrivacyAgreementTime) {
                UserProtocolDialog(activity, showType)
                    .setSuccessListener(object : SuccessListener {
                        // Consent records the current clock time for each accepted document, so a
                        // later last-modified time above it triggers a new prompt.
                        override fun consent() {
                            if (showType == ShowType.ALL) {
                                SharedPreferencesUtil.saveValue(USER_PROTOCOL, false)
                            }
                            if (showType == ShowType.ALL || showType == ShowType.USER) {
                                SharedPreferencesUtil.saveValue(USER_AGREEMENT_AGREE_TIME,
                                    System.currentTimeMillis())
                            }
                            if (showType == ShowType.ALL || showType == ShowType.PRIVACY) {
                                SharedPreferencesUtil.saveValue(PRIVACY_AGREEMENT_AGREE_TIME,
                                    System.currentTimeMillis())
                            }
                            callback?.invoke(true)
                        }

                        override fun refuse() {
                            // Refusal closes every activity tracked by AppManager before reporting
                            // false.
                            AppManager.appManager.finishAllActivity()
                            callback?.invoke(false)
                        }
                    }).show()
            } else {
                // Nothing needs accepting, so the caller proceeds as if consent were given.
                callback?.invoke(true)
            }
        }

    }


}

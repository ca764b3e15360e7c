/*
 * Reuses ProtocolWebActivity's layout and web view and changes only pageUrl and the title. The
 * page therefore loads through the parent's initChildView.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import com.zaldelia.cntun.Constant

/**
 * 隐私政策（本地页面 assets/privacy.html）
 */
class PrivacyPolicyWebActivity : ProtocolWebActivity() {

    override val pageUrl = Constant.PRIVACY__FILE_URL

    override fun nabBarTitle() = "隐私政策"

    companion object {
        fun toPrivacyPolicyWebActivity(context: Context) {
            context.startActivity(Intent(context, PrivacyPolicyWebActivity::class.java))
        }
    }
}

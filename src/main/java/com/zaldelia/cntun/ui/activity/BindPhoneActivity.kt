/*
 * Lets a signed-in user attach a phone number in two steps. First, sendCode asks for an SMS code
 * for the typed number. Then bindPhone sends the number and code through
 * NetWokeAgent.postChangePhone. On success the current UserLoginInfo takes the new number and is
 * persisted, and the screen closes. The two text links open the user agreement page and the
 * privacy policy page.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.utils.CountDownTimerUtils
import com.zaldelia.cntun.utils.ToastUtil

/**
 * 绑定手机号（已登录但没有手机号的账号）
 */
class BindPhoneActivity : BaseNavbarActivity() {

    override fun initChildView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvForgetCode).setOnClickListener { sendCode() }
        findViewById<Button>(R.id.btnLogin).setOnClickListener { bindPhone() }
        findViewById<TextView>(R.id.tv_protocol_action).setOnClickListener { ProtocolWebActivity.toProtocolWebActivity(this) }
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener { PrivacyPolicyWebActivity.toPrivacyPolicyWebActivity(this) }
    }

    private fun sendCode() {
        val phone = findViewById<EditText>(R.id.etPhone).text.toString()
        // An empty number stops here with a toast, so no request is sent. The country code is
        // fixed to "86" in the call below, not chosen by the user.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.shortToast("手机号不能为空！")
            return
        }
        NetWokeAgent.postSmsCode(phone, "86", object : SimpleJsonResponseHandler() {
            override fun success() {
                // The countdown starts only after the server accepts the code request. It runs on
                // the send label for 60000 ms, ticking every 1000 ms, which gives 60 one-second
                // steps.
                CountDownTimerUtils(findViewById(R.id.tvForgetCode), 60000, 1000).start()
            }
        })
    }

    private fun bindPhone() {
        val phone = findViewById<EditText>(R.id.etPhone).text.toString()
        val code = findViewById<EditText>(R.id.etForgetCode).text.toString()
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtil.shortToast("手机号和验证码不能为空")
            return
        }
        NetWokeAgent.postChangePhone(phone, code, object : SimpleJsonResponseHandler() {
            override fun success() {
                // Uses the phone value read when the button was tapped. If there is no current
                // user, the safe calls skip both the assignment and persisted(), but the toast and
                // finish still run.
                UserLoginInfo.getCurrent()?.apply { this.phone = phone }?.persisted()
                ToastUtil.shortToast("绑定成功")
                finish()
            }
        })
    }

    override fun nabBarTitle() = ""

    override fun getChlidLayoutId() = R.layout.activity_bind_phone

    companion object {
        fun toBindPhoneActivity(context: Context) {
            context.startActivity(Intent(context, BindPhoneActivity::class.java))
        }
    }
}

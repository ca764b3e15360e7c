/*
 * Signs in with email and password. login() rejects empty fields, then sends them through
 * NetWokeAgent.postEmailLogin. On success it persists the returned UserLoginInfo, opens the home
 * screen and closes itself. A loading overlay covers the request between begin and end. The isHome
 * extra, set by toLoginMailActivity, only decides which back icon the nav bar shows.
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
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.utils.ButtonUtils
import com.zaldelia.cntun.common.utils.LoadingUtils
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.ui.widget.NavBarView
import com.zaldelia.cntun.utils.ToastUtil

/**
 * 邮箱 + 密码登录
 */
class LoginEmailActivity : BaseNavbarActivity() {

    override fun initChildView(savedInstanceState: Bundle?) {
        // A missing extra counts as true and gives the close icon; false gives the normal back
        // arrow.
        findViewById<NavBarView>(R.id.navbar).setBackImageResource(
            if (intent.getBooleanExtra(IS_HOME, true)) R.mipmap.icon_title_del else R.mipmap.normal_back
        )
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // isFastDoubleClick drops rapid repeat taps, so one press sends at most one login
            // request.
            if (!ButtonUtils.isFastDoubleClick()) login()
        }
        findViewById<TextView>(R.id.tv_forget_pw).setOnClickListener {
            ForgetPWActivity.toLoginActivity(this)
        }
    }

    private fun login() {
        val email = findViewById<EditText>(R.id.et_email).text.toString()
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        // The fields are not trimmed, so input made only of spaces passes this check and is sent.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            ToastUtil.shortToast("邮箱和密码不能为空")
            return
        }
        NetWokeAgent.postEmailLogin(email, password, object : JsonResponseHandler<UserLoginInfo>() {
            override fun success(response: UserLoginInfo) {
                // The user is persisted before home opens. finish() comes last, so this screen
                // leaves the back stack only after the home screen has been started.
                response.persisted()
                HomeActivity.toHomeActivity(this@LoginEmailActivity)
                ToastUtil.shortToast("登录成功！！！")
                finish()
            }

            override fun begin() {
                super.begin()
                LoadingUtils.showLoading(this@LoginEmailActivity)
            }

            override fun end() {
                super.end()
                LoadingUtils.dismiss()
            }
        })
    }

    override fun nabBarTitle() = resources.getString(R.string.title_mail_login)

    override fun getChlidLayoutId() = R.layout.activity_login_email

    companion object {
        /**
         * Extra key shared by toLoginMailActivity, which writes it, and initChildView, which reads
         * it.
         */
        private const val IS_HOME = "isHome"

        fun toLoginMailActivity(context: Context, isHome: Boolean) {
            context.startActivity(Intent(context, LoginEmailActivity::class.java).putExtra(IS_HOME, isHome))
        }
    }
}

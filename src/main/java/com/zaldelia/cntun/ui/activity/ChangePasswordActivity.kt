/*
 * Opens the password change flow by delegating to ForgetPWActivity.toLoginActivity; this object
 * has no screen of its own.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context

/**
 * 修改密码：与忘记密码是同一页面（手机号 + 验证码 + 新密码），指向 ForgetPWActivity
 */
object ChangePasswordActivity {
    fun toChangePasswordActivity(context: Context) = ForgetPWActivity.toLoginActivity(context)
}

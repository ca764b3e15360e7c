/*
 * Shows one button that asks the server to remove the signed-in account. A successful response
 * shows a toast and then calls LoginManger.exitLogin with this activity, the same step used for
 * signing out. A loading overlay covers the request from begin to end.
 */
package com.zaldelia.cntun.ui.activity

import android.os.Bundle
import android.widget.Button
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.netwoke.HttpUtils
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.common.utils.LoadingUtils
import com.zaldelia.cntun.httpagent.HttpURLConstant
import com.zaldelia.cntun.ui.LoginManger
import com.zaldelia.cntun.utils.ToastUtil

/**
 * 注销账号：成功后与退出登录一样清除用户并回到登录
 */
class AccountRemovingActivity : BaseNavbarActivity() {

    override fun initChildView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btn_remove_account).setOnClickListener { removeAccount() }
    }

    private fun removeAccount() {
        // The parameter map is an empty HashMap, so the request sends no fields of its own. The
        // begin and end overrides call super before they show or dismiss the loading overlay.
        HttpUtils.urlEncryptPost(HttpURLConstant.HOST_URL + HttpURLConstant.ACCOUNT_REMOVING, HashMap(),
            object : SimpleJsonResponseHandler() {
                override fun success() {
                    ToastUtil.shortToast("账号已注销")
                    LoginManger.exitLogin(this@AccountRemovingActivity)
                }

                override fun begin() {
                    super.begin()
                    LoadingUtils.showLoading(this@AccountRemovingActivity)
                }

                override fun end() {
                    super.end()
                    LoadingUtils.dismiss()
                }
            })
    }

    override fun nabBarTitle() = "注销账号"

    override fun getChlidLayoutId() = R.layout.activity_account_removing
}

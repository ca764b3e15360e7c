/*
 * Binds a phone number to a social sign-in whose id arrives as the SNS_ID extra, by logging in
 * with an SMS code. The user picks a country code through CityListSelectActivity, and its result
 * updates the prefix label, the stored cityCode and the maximum length of the phone field. One
 * button requests a code and starts a countdown on success. The login button checks the input and
 * the terms checkbox, then sends the number, code and social id, and opens HomeActivity when it
 * succeeds.
 */
package com.zaldelia.cntun.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.common.utils.ButtonUtils
import com.zaldelia.cntun.common.utils.LoadingUtils
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.ui.widget.NavBarView
import com.zaldelia.cntun.utils.CountDownTimerUtils
import com.zaldelia.cntun.utils.ToastUtil

class LoginWechatActivity : BaseNavbarActivity(), View.OnClickListener {
    /**
     * Sent with SMS requests and changed only by a country picker result. postCodeLogin does not
     * receive it.
     */
    private var cityCode = "86"
    private val mLoadingUtils = LoadingUtils()

    companion object {
        private const val SNS_ID = "sns_id"
        // Only the social id is passed in. The phone number is typed on this screen.
        fun toLoginWechatActivity(context: Context, snsId: Int) {
            val intent = Intent(context, LoginWechatActivity::class.java)
            intent.putExtra(SNS_ID, snsId)
            context.startActivity(intent)
        }


    }

    override fun getChlidLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun nabBarTitle(): String {
        return ""
    }

    /**
     * This activity is the click listener for five views, and onClick routes each one by its id.
     */
    override fun initChildView(savedInstanceState: Bundle?) {
        findViewById<NavBarView>(R.id.navbar).setBackgroundResource(R.color.background_white)
        StatusBarUtils.setStatusBarColor(this, R.color.background_white)
        StatusBarUtils.setStatusTextColor(true, this)
        findViewById<TextView>(R.id.tvForgetCode).setOnClickListener(this)
        findViewById<Button>(R.id.btnLogin).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_protocol_action).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener(this)
        findViewById<TextView>(R.id.btnNation).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvForgetCode -> {
                sendcodeAction()
            }
            R.id.btnLogin -> {
                // Drops rapid repeat taps so one burst sends one login request.
                if (ButtonUtils.isFastDoubleClick()) return
                login()
            }
            R.id.btnNation -> {
                toNationListActivity()

            }
            R.id.tv_protocol_action -> {
                ProtocolWebActivity.toProtocolWebActivity(this)
            }
            R.id.tv_privacy_policy -> {
                PrivacyPolicyWebActivity.toPrivacyPolicyWebActivity(this)
            }
        }
    }


    private fun toNationListActivity() {
        val intent = Intent(this, CityListSelectActivity::class.java)
        // The same constant is checked in onActivityResult, so only this picker's result changes
        // the country code.
        startActivityForResult(intent, CityListSelectActivity.CITY_SELECT_RESULT_FRAG)
    }

    private fun sendcodeAction() {
        // The number is read from the field at tap time, not cached, so edits made after picking a
        // country are used.
        val phoneNumber = findViewById<EditText>(R.id.etPhone).text.toString()
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.shortToast("手机号不能为空！")
            return
        }
        NetWokeAgent.postSmsCode(phoneNumber, cityCode, object : SimpleJsonResponseHandler() {
            override fun success() {
                // Starts a 60 second countdown in one-second steps on tvForgetCode, only after the
                // server accepts the request.
                CountDownTimerUtils(findViewById(R.id.tvForgetCode), 60000, 1000).start()
            }
        })
    }

    /**
     * The checks run in order (empty number, non-digit number, empty code, unticked terms) and
     * stop at the first failure. For example "138a" passes the empty check and stops at the digits
     * check.
     */
    private fun login() {
        val phoneNumber = findViewById<EditText>(R.id.etPhone).text.toString()
        val password = findViewById<EditText>(R.id.etForgetCode).text.toString()
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.shortToast("用户名不能为空")
            return
        }
        if (!TextUtils.isDigitsOnly(phoneNumber)) {
            ToastUtil.shortToast("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.shortToast("验证码不能为空")
            return
        }
        if (!findViewById<CheckBox>(R.id.checkBox_automatic_login).isChecked) {
            ToastUtil.shortToast("请勾选:已阅读并同意相关服务条款和隐私政策")
            return
        }
        // When the SNS_ID extra is missing, getIntExtra sends 0 as the social id.
        NetWokeAgent.postCodeLogin(
            phoneNumber,
            password,
            intent.getIntExtra(SNS_ID, 0),
            object : JsonResponseHandler<UserLoginInfo>() {
                // Stores the login info, opens HomeActivity, then closes this screen.
                override fun success(response: UserLoginInfo) {
                    response.persisted()
                    HomeActivity.toHomeActivity(this@LoginWechatActivity)
                    ToastUtil.shortToast("登录成功！！！")
                    finish()
                }

                override fun begin() {
                    super.begin()
                    // This flow uses the static LoadingUtils dialog rather than the mLoadingUtils
                    // field.
                    LoadingUtils.showLoading(this@LoginWechatActivity)
                }

                override fun failed(r: FailedResult) {
                    super.failed(r)
                    // Dismisses the dialog after the default failure handling.
                    LoadingUtils.dismiss()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other requests, and cancelled picks, leave the country code unchanged.
        if (requestCode == CityListSelectActivity.CITY_SELECT_RESULT_FRAG && resultCode == Activity.RESULT_OK) {
            if (data == null) return
            val code = data.extras!!.getString("country_code")
            if (code == null) {
                return
            } else {
                cityCode = code
                // The label gets a "+ " prefix, so picking 852 shows "+ 852".
                findViewById<TextView>(R.id.btnNation).text = "+ $cityCode"
                // Mainland numbers have 11 digits, others up to 15
                if (TextUtils.equals(cityCode, "86")) {
                    // Assigning a new array replaces any filters already on the field. Choosing 86
                    // caps input at 11 characters, and any other code such as 44 allows 15.
                    findViewById<EditText>(R.id.etPhone).filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(11))
                } else {
                    findViewById<EditText>(R.id.etPhone).filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(15))
                }
            }
        }
    }

}

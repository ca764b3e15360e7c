/*
 * Lets the user finish a phone login by typing the SMS code that was sent to a number passed in by
 * the calling screen. The number and country code arrive as intent extras, are shown in the
 * header, and are kept in fields so that resending and login both use them. A 60 second countdown
 * on the resend view starts as soon as the screen opens, and starts again after each successful
 * resend. Login goes through an Rx call whose loading overlay shares one LoadingUtils with the
 * resend call, and onStop clears that overlay.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.common.retrofit.RetrofitHelper
import com.zaldelia.cntun.common.utils.ButtonUtils
import com.zaldelia.cntun.common.utils.LoadingUtils
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.ui.widget.NavBarView
import com.zaldelia.cntun.utils.CountDownTimerUtils
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.widget.PhoneCode
import com.zaldelia.cntun.xputils.rx.normalContextAutoDispose

class LoginPhoneCodeActivity : BaseNavbarActivity(), View.OnClickListener {

    private val TAG = LoginPhoneCodeActivity::class.qualifiedName
    /**
     * Filled from the MOBILE extra in initChildView, then reused for every resend and login
     * request.
     */
    private var phoneNumber = ""
    /**
     * The "86" default is replaced by the CITY extra in initChildView, so it only lasts until the
     * view is set up.
     */
    private var cityCode = "86"
    /**
     * One overlay instance serves both the resend and login flows, so whichever finishes first
     * hides it.
     */
    private val mLoadingUtils = LoadingUtils()

    companion object {
        private const val MOBILE = "mobile"
        private const val CITY = "city"

        // Puts the number and country code under the MOBILE and CITY keys, which initChildView
        // reads back.
        fun toLoginPhoneCodeActivity(
            context: Context,
            phonrNumber: String,
            cityCode: String
        ) {
            val intent = Intent(context, LoginPhoneCodeActivity::class.java).apply {
                putExtra(MOBILE, phonrNumber)
                putExtra(CITY, cityCode)
            }
            context.startActivity(intent)
        }

        // Passes the same two extras plus ty_ticket and ty_rand_str.
        fun toLoginPhoneCodeActivity(
            context: Context,
            phone: String,
            cityCode: String,
            ticket: String,
            randStr: String
        ) {
            val intent = Intent(context, LoginPhoneCodeActivity::class.java).apply {
                putExtra(MOBILE, phone)
                putExtra(CITY, cityCode)
                putExtra("ty_ticket", ticket)
                putExtra("ty_rand_str", randStr)

            }
            context.startActivity(intent)
        }
    }

    override fun getChlidLayoutId(): Int {
        return R.layout.activity_phone_code
    }

    override fun nabBarTitle(): String {
        return ""
    }

    override fun initChildView(savedInstanceState: Bundle?) {
        // With no launch intent there is no number to verify, so the screen closes before any view
        // is touched.
        if (intent == null) {
            finish()
            return
        }
        phoneNumber = intent.getStringExtra(MOBILE).toString()
        cityCode = intent.getStringExtra(CITY).toString()
        findViewById<TextView>(R.id.tv_to_phone).text = "验证码已发送至$phoneNumber"
        // 60000 ms in steps of 1000 ms gives sixty one-second ticks on tv_resend, started at once
        // to match the header text saying the code was already sent.
        val countDownTimerUtils = CountDownTimerUtils(
            findViewById(R.id.tv_resend),
            60000,
            1000
        )
        countDownTimerUtils.setLoginState(true)
        countDownTimerUtils.start()
        findViewById<NavBarView>(R.id.navbar).apply {
            setBackgroundResource(R.color.background_white)
            setBackImageResource(R.mipmap.normal_back)
            setBackClickListener {
                onBackClick(it)
            }
            // The end button opens the email login screen with true as its flag and leaves this
            // activity in the back stack.
            setEndTitle(resources.getString(R.string.title_mail_login))
            setEndClickListener {
                LoginEmailActivity.toLoginMailActivity(this@LoginPhoneCodeActivity, true)

            }
        }

        StatusBarUtils.setStatusBarColor(this, R.color.background_white)
        StatusBarUtils.setStatusTextColor(true, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_login -> {
                // Drops the tap when ButtonUtils reports a rapid repeat, so a double tap does not
                // send two login requests.
                if (ButtonUtils.isFastDoubleClick()) return
                codeLogin()
            }
            R.id.tv_resend -> {
                sendcodeAction()
            }
        }
    }

    private fun sendcodeAction() {
        // Resends to the stored number and country code, and only starts a fresh countdown inside
        // success, so a failed request leaves the resend view as it was.
        NetWokeAgent.postSmsCode(phoneNumber, cityCode, object :
            SimpleJsonResponseHandler() {
            override fun success() {
                val countDownTimerUtils = CountDownTimerUtils(
                    findViewById(R.id.tv_resend),
                    60000,
                    1000
                )
                countDownTimerUtils.setLoginState(true)
                countDownTimerUtils.start()
            }

            // Covers the cc_content view with a transparency_80 overlay for the length of the
            // request.
            override fun begin() {
                super.begin()
                mLoadingUtils.showLoading(this@LoginPhoneCodeActivity.findViewById(R.id.cc_content),R.color.transparency_80)

            }

            // end runs after the request finishes, so the overlay is hidden whether the request
            // succeeded or failed.
            override fun end() {
                super.end()
                mLoadingUtils.hideLoading()
            }
        })

    }

    private fun sendCode2() {
        NetWokeAgent.postSmsCode2(
            phoneNumber,
            cityCode,
            "",
            "",
            object :
                SimpleJsonResponseHandler() {
                override fun success() {
                    val countDownTimerUtils = CountDownTimerUtils(
                        findViewById(R.id.tv_resend),
                        60000,
                        1000
                    )
                    countDownTimerUtils.setLoginState(true)
                    countDownTimerUtils.start()
                }

                override fun begin() {
                    super.begin()
                    mLoadingUtils.showLoading(this@LoginPhoneCodeActivity.findViewById(R.id.cc_content),R.color.transparency_80)
                }

                override fun end() {
                    super.end()
                    mLoadingUtils.hideLoading()
                }
            })
    }

    private fun codeLogin() {
        // An empty code shows a toast and no request is sent.
        val phoneCode = findViewById<PhoneCode>(R.id.phone_code).phoneCode
        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtil.shortToast("验证码不能为空")
            return
        }

        // Sends number, code and country code. The overlay appears when the subscription starts,
        // and both result branches hide it again.
        RetrofitHelper.getV4Service().loginByPhone(phoneNumber, phoneCode, cityCode)
            .normalContextAutoDispose(this)
            .doOnSubscribe {
                mLoadingUtils.showLoading(this@LoginPhoneCodeActivity.findViewById(R.id.cc_content),R.color.transparency_80)
            }.subscribe({
                mLoadingUtils.hideLoading()
                // On success the login data is stored and this screen closes. Otherwise the
                // server's msg is shown and the user can try again.
                if(it.isOk){
                    loginSuccess(it.data)
                    finish()
                }else{
                    ToastUtil.shortToast(it.msg)
                }
            },{
                // A transport or parsing error is logged under TAG and a generic retry toast is
                // shown.
                Log.e(TAG, "login by phone failed", it)
                mLoadingUtils.hideLoading()
                ToastUtil.shortToast("登录失败，请稍后重试")
            })
    }

    private fun loginSuccess(response: UserLoginInfo) {
        // The login info is stored before HomeActivity is opened.
        response.persisted()
        HomeActivity.toHomeActivity(this)
        ToastUtil.shortToast("登录成功！！！")
    }

    /**
     * Hides any overlay still showing when the screen leaves the foreground.
     */
    override fun onStop() {
        super.onStop()
        mLoadingUtils.hideLoading()
    }
}

/*
 * A phone-number login screen. The user picks a country calling code, types a number and either
 * asks for an SMS code or logs in with a code already received. A code request goes through
 * sendcodeAction: it checks the agreement checkbox and shows a CodeDialogFragment, whose result
 * reaches sendRequest, which calls verifySms2 and on success opens LoginPhoneCodeActivity.
 * codeLogin validates the fields, calls loginByPhone behind a loading overlay, then persists the
 * returned UserLoginInfo and opens the home screen. cityCode is state shared by both requests;
 * onActivityResult replaces it. The "logout" intent extra turns back navigation into an app exit
 * and makes onStart close every other activity.
 */
package com.zaldelia.cntun.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.AppManager
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.retrofit.RetrofitHelper
import com.zaldelia.cntun.common.utils.ButtonUtils
import com.zaldelia.cntun.common.utils.LoadingUtils
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.ui.widget.NavBarView
import com.zaldelia.cntun.ui.widget.dialog.CodeDialogFragment
import com.zaldelia.cntun.ui.widget.dialog.VertifyBean
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.xputils.rx.normalContextAutoDispose
import com.belvitec.sharedcommon.model.databean.HttpResult

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginPhoneActivity : BaseNavbarActivity(), View.OnClickListener {
    /**
     * Used only for the error log written when the phone login request fails.
     */
    private val TAG = LoginPhoneActivity::class.qualifiedName
    /**
     * Sent with both the SMS request and the login request. It changes only when a country is
     * picked in onActivityResult.
     */
    private var cityCode: String = "86"
    /**
     * One instance is shared: codeLogin shows the overlay, and its callbacks and onStop hide it.
     */
    private val mLoadingUtils = LoadingUtils()

    override fun initChildView(savedInstanceState: Bundle?) {


        findViewById<NavBarView>(R.id.navbar).setBackgroundResource(R.color.background_white)
        // The extra defaults to true when it is absent, so a start without it shows the close icon
        // rather than the back arrow.
        if (intent.getBooleanExtra(IS_HOME, true)) {
            findViewById<NavBarView>(R.id.navbar).setBackImageResource(R.mipmap.icon_title_del)
        } else {
            findViewById<NavBarView>(R.id.navbar).setBackImageResource(R.mipmap.normal_back)
        }


        // The "logout" extra is set only by exitLoginActivtiy. With it, the back button exits the
        // whole app instead of returning to a previous screen.
        findViewById<NavBarView>(R.id.navbar).setBackClickListener {
            if (intent.getBooleanExtra("logout", false)) {
                AppManager.getAppManager().AppExit(this)
            } else {
                this@LoginPhoneActivity.onBackClick(it)
            }
        }

        findViewById<NavBarView>(R.id.navbar).setEndTitle(resources.getString(R.string.title_mail_login))

        // The same IS_HOME value is passed on, so the email login screen makes the same choice of
        // back icon.
        findViewById<NavBarView>(R.id.navbar).setEndClickListener {
            LoginEmailActivity.toLoginMailActivity(this, intent.getBooleanExtra(IS_HOME, true))
        }

        StatusBarUtils.setStatusBarColor(this, R.color.background_white)
        StatusBarUtils.setStatusTextColor(true, this)

        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {

            }

            // The clear icon is shown while the field has text. Tapping it empties the field,
            // which runs this again and hides the icon.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_name_del).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_name_del).visibility = View.GONE
                }
            }
        })

        findViewById<TextView>(R.id.tv_register_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_name_del).setOnClickListener(this)
        findViewById<Button>(R.id.btn_login).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_protocol_action).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_nation).setOnClickListener(this)
    }

    companion object {

        /**
         * Intent key read in initChildView and written by both starters below.
         */
        private const val IS_HOME = "isHome"

        fun toPhoneLoginActivity(context: Context, isHome: Boolean) {
            val intent = Intent(context, LoginPhoneActivity::class.java)
            intent.putExtra(IS_HOME, isHome)
            context.startActivity(intent)

        }

        /**
         * Always sets IS_HOME to true and "logout" to true. onStart, the back click and onKeyDown
         * all test that "logout" flag.
         */
        fun exitLoginActivtiy(context: Context) {
            val intent = Intent(context, LoginPhoneActivity::class.java)
            intent.putExtra(IS_HOME, true)
            intent.putExtra("logout", true)
            // Android requires this flag when startActivity is called from a Context that is not
            // an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun nabBarTitle(): String {

        return ""
    }

    override fun getChlidLayoutId(): Int {
        return R.layout.activity_login_phone
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_nation -> {// 区号
                toNationListActivity()
            }
            R.id.iv_name_del -> {
                findViewById<EditText>(R.id.et_phone).setText("")
            }
            R.id.btn_login -> {// 登录
                if (!ButtonUtils.isFastDoubleClick()) {
                    // The button's current text, not a field, picks the action. When the text
                    // equals the fixed label, a press requests a code; any other text tries to log
                    // in.
                    if (TextUtils.equals(
                            "下一步",
                            findViewById<Button>(R.id.btn_login).text.toString()
                        )
                    ) {
                        sendcodeAction()
                    } else {
                        codeLogin()
                    }
                }
            }

            R.id.tv_register_code -> {// 获取验证码
                sendcodeAction()
            }
            R.id.tv_protocol_action -> {// 协议
                ProtocolWebActivity.toProtocolWebActivity(this)
            }
            R.id.tv_privacy_policy -> {// 隐私政策
                PrivacyPolicyWebActivity.toPrivacyPolicyWebActivity(this)

            }
        }
    }

    private fun toNationListActivity() {
        startActivityForResult(
            Intent(this, CityListSelectActivity::class.java),
            CityListSelectActivity.CITY_SELECT_RESULT_FRAG
        )
    }

    private fun sendcodeAction() {
        // The agreement must be accepted before the captcha dialog opens. When it is not checked,
        // a toast is shown and nothing else happens.
        if (!findViewById<CheckBox>(R.id.checkBox_automatic_login).isChecked) {
            ToastUtil.shortToast("请勾选:已阅读并同意相关服务条款和隐私政策")
            return
        }
        val captchaCodeDialog =
            CodeDialogFragment("https://api.app.example/static/captcha.html")
        // The dialog's result, a VertifyBean carrying ticket and randstr, is handed to
        // sendRequest.
        captchaCodeDialog.codeResult {
            sendRequest(it)
        }
        captchaCodeDialog.show(supportFragmentManager, "")
    }

    /**
     * The phone field is checked only here, after the captcha has finished. When the field is
     * empty, the inline error label is shown and no request is sent.
     */
    fun sendRequest(result: VertifyBean) {
        val userName = findViewById<EditText>(R.id.et_phone).text.toString()
        if (TextUtils.isEmpty(userName)) {
            findViewById<TextView>(R.id.tv_phone_error).visibility = View.VISIBLE
            return
        }
        // The request runs on the io scheduler and delivers its result on the main thread, so both
        // callbacks can update views.
        RetrofitHelper.v4Service
            .verifySms2(userName, cityCode, result.ticket, result.randstr)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isOk) {
                    findViewById<TextView>(R.id.tv_phone_error).visibility =
                        View.GONE
                    // On success the number and cityCode go to the code-entry screen. This
                    // activity is not finished, so it stays open underneath.
                    LoginPhoneCodeActivity.toLoginPhoneCodeActivity(this, userName, cityCode)
                } else {
                    ToastUtils.showLong(it.msg)
                }
            }, {
                ToastUtils.showLong(it.message)
            })
    }

    /**
     * The checks run in a fixed order and the first failure shows a toast and returns. Empty
     * number, then non-digit number, then empty code, then the agreement checkbox. For example,
     * "138 0000" fails the digits check because of the space. An empty string would pass
     * isDigitsOnly, so the emptiness check must come first.
     */
    private fun codeLogin() {
        val userName =
            findViewById<EditText>(R.id.et_phone).text.toString()
        val code =
            findViewById<EditText>(R.id.register_code_edit).text.toString()

        if (TextUtils.isEmpty(userName)) {
            ToastUtil.shortToast("用户名不能为空")
            return
        }

        if (!TextUtils.isDigitsOnly(userName)) {
            ToastUtil.shortToast("请输入正确的手机号")
            return
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.shortToast("验证码不能为空")
            return
        }

        if (!findViewById<CheckBox>(R.id.checkBox_automatic_login).isChecked) {
            ToastUtil.shortToast("请勾选:已阅读并同意相关服务条款和隐私政策")
            return
        }

        RetrofitHelper.v4Service.loginByPhone(userName, code, cityCode)
            .normalContextAutoDispose(this)
            .doOnSubscribe {
                mLoadingUtils.showLoading(
                    findViewById<ConstraintLayout>(R.id.cc_content),
                    R.color.transparency_80
                )
            }
            .subscribe({
                mLoadingUtils.hideLoading()
                if (it.isOk) {
                    // The payload is cast to UserLoginInfo. loginSuccess persists it and opens the
                    // home screen, and finish then removes this screen from the stack.
                    loginSuccess(it.data as UserLoginInfo)
                    finish()
                } else {
                    ToastUtil.shortToast(it.msg)
                }
            }, {
                Log.e(TAG, "login by phone failed", it)
                mLoadingUtils.hideLoading()
                ToastUtils.showLong(it.message)
            })
    }

    private fun loginSuccess(data: UserLoginInfo) {
        data.persisted()
        HomeActivity.toHomeActivity(this)
        ToastUtil.shortToast("登录成功！！！")
    }

    override fun onStop() {
        super.onStop()
        // Hides any overlay still shown when the screen stops while a login request is pending.
        mLoadingUtils.hideLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the country list that came back with RESULT_OK are handled.
        if (requestCode == CityListSelectActivity.CITY_SELECT_RESULT_FRAG) {
            if (resultCode == Activity.RESULT_OK) {
                data ?: return
                // When the extras have no "country_code", the method returns before the label or
                // the filter change, and cityCode keeps its previous value.
                cityCode = data.extras!!.getString("country_code") ?: return
                // The button label shows the chosen code with a leading "+ ", e.g. "+ 86".
                findViewById<TextView>(R.id.btn_nation).text = "+ $cityCode"

                // The maximum number length is 11 digits for code 86 and 15 for any other code.
                // Assigning filters replaces every filter already on the field. Until a country is
                // picked, the field keeps the limits set in the layout.
                if (TextUtils.equals(cityCode, "86")) {
                    findViewById<EditText>(R.id.et_phone).filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(11))
                } else {
                    findViewById<EditText>(R.id.et_phone).filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(15))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // After logout, every other open activity is finished, so this screen is left as the only
        // one.
        if (intent.getBooleanExtra("logout", false)) {
            AppManager.getAppManager().finishAllActivityExceptActivity(this::class.java)
        }
    }

    override fun onKeyDown(action: Int, event: KeyEvent?): Boolean {

        // After logout, the back key exits the app
        when (action) {
            // The first parameter holds the key code. Only the key-down of back is handled here;
            // every other key and case falls through to default handling.
            KeyEvent.KEYCODE_BACK -> if (event!!.action == KeyEvent.ACTION_DOWN) {
                if (intent.getBooleanExtra("logout", false)) {
                    AppManager.getAppManager().AppExit(this)
                    return true
                }
            }

        }
        return super.onKeyDown(action, event)
    }
}

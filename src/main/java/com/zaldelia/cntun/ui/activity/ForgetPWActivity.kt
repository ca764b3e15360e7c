/*
 * A password-reset form where the user enters a phone number, asks for an SMS code, then types the
 * code and a new password twice. All taps go through one onClick, which sends them to one of three
 * private actions by view id. The cityCode field is shared state: it starts as "86", is replaced
 * by the country picked in CityListSelectActivity, is sent with every SMS request, and decides the
 * phone field's length limit. nextAction checks the fields in a fixed order and stops at the first
 * failure with a toast.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxBaseActivity
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.utils.CountDownTimerUtils
import com.zaldelia.cntun.utils.ToastUtil

/**
 * 忘记密码
 */
class ForgetPWActivity : RxBaseActivity(), View.OnClickListener {
    /**
     * Country calling code sent with the SMS request. Only a non-null "country_code" coming back
     * from the country list replaces it.
     */
    private var cityCode: String = "86"


    /**
     * Tapping the navigation icon calls finish() straight away, so leaving this screen does not
     * depend on how the up button is handled.
     */
    override fun initToolBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.mipmap.fanhu2)
        toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"))
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }


    /**
     * Handles the three views registered in initViews. A null view or any other id matches no
     * branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.forget_code_action -> {
                sendcodeAction()
            }
            R.id.next_button_action -> {
                nextAction()
            }
            R.id.btnNation -> {
                toNationListActivity()
            }
        }
    }


    /**
     * The views given this listener here must match the ids dispatched in onClick. A view added to
     * one place but not the other would either be ignored or never receive the click.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        initRecyclerView()
        findViewById<Button>(R.id.next_button_action).setOnClickListener(this)
        findViewById<TextView>(R.id.forget_code_action).setOnClickListener(this)
        findViewById<TextView>(R.id.btnNation).setOnClickListener(this)

        //去掉沉侵状态栏
        window.statusBarColor = ContextCompat.getColor(this, R.color.primary_text_default_material_dark)
        //设置状态栏
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_forgetpwd
    }

    /**
     * Checks phone, code, password and confirmation in that order. Each failure shows one toast
     * and returns, so the user sees only the first problem. The checks are on raw text, so a field
     * holding only spaces passes the empty test.
     */
    private fun nextAction() {

        val etForgetUserName = findViewById<EditText>(R.id.etForgetUserName)
        val mobile = etForgetUserName.text

        if (mobile.isEmpty()) {
            ToastUtil.shortToast("手机号不能空！")
            return
        }

        val verificationCode = findViewById<EditText>(R.id.forget_code_edit).text
        if (verificationCode.isEmpty()) {
            ToastUtil.shortToast("验证码不能为空！")
            return
        }

        val etForgetPassword1 = findViewById<EditText>(R.id.etForgetPassword1)
        val password1 = etForgetPassword1.text
        if (password1.isEmpty()){
            ToastUtil.shortToast("密码不能为空！")
            return
        }
        val etForgetPassword2 = findViewById<EditText>(R.id.etForgetPassword2)
        val password2 = etForgetPassword2.text
        if (password2.isEmpty()){
            ToastUtil.shortToast("确认密码不能为空！")
            return
        }
        // The two passwords are compared as exact strings, so "abc123" and "abc123 " count as
        // different and show the mismatch toast.
        if (findViewById<EditText>(R.id.etForgetPassword1).text.toString() != findViewById<EditText>(R.id.etForgetPassword2).text.toString()){
            ToastUtil.shortToast("两次密码不相同！")
            return
        }
        return
    }

    /**
     * An empty phone field stops here before any request is made. Otherwise the phone number goes
     * out together with the current cityCode.
     */
    private fun sendcodeAction() {
        val etForgetUserName = findViewById<EditText>(R.id.etForgetUserName)
        val mobile = etForgetUserName.text.toString()
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.shortToast("手机号不能为空！")
            return
        }
        NetWokeAgent.postSmsCode(mobile, cityCode, object : SimpleJsonResponseHandler() {
            override fun success() {
                // The countdown starts only in the success callback: 60000 ms in 1000 ms steps,
                // which is 60 one-second ticks on the send-code view.
                CountDownTimerUtils(findViewById<TextView>(R.id.forget_code_action), 60000, 1000).start()
            }
        })
    }

    private fun toNationListActivity() {
        val intent = Intent(this, CityListSelectActivity::class.java)
        // The request code is the same constant that onActivityResult tests, so the picked country
        // comes back there.
        startActivityForResult(intent, CityListSelectActivity.CITY_SELECT_RESULT_FRAG)
    }

    /**
     * Acts only on a matching request code with RESULT_OK. If the data is null or has no
     * "country_code", cityCode and the button label stay as they were. Note that data.extras!!
     * throws if the returned intent carries no extras bundle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CityListSelectActivity.CITY_SELECT_RESULT_FRAG && resultCode == RESULT_OK) {
            if (data == null) {
                return
            }
            val sb = data.extras!!.getString("country_code") ?: return
            cityCode = sb
            // For example, a picked "86" shows as "+ 86".
            findViewById<TextView>(R.id.btnNation).setText("+ " + cityCode)
            //根据国家设置手机号最大位数（国内11，其他15）
            if (TextUtils.equals(cityCode, "86")) {
                val etForgetUserName = findViewById<EditText>(R.id.etForgetUserName)
                // Assigning a new one-element array replaces every filter previously set on the
                // phone field, not just the length limit.
                etForgetUserName.filters = arrayOfNulls<android.text.InputFilter>(1).also {
                    it[0] = android.text.InputFilter.LengthFilter(11)
                }

            } else {
                val etForgetUserName = findViewById<EditText>(R.id.etForgetUserName)
                etForgetUserName.filters = arrayOfNulls<android.text.InputFilter>(1).also {
                    it[0] = android.text.InputFilter.LengthFilter(15)
                }

            }
        }
    }

    companion object {
        /**
         * Starts this screen from the given Context with no extras, so cityCode begins at its
         * default.
         */
        fun toLoginActivity(context: Context) {
            context.startActivity(Intent(context, ForgetPWActivity::class.java))
        }
    }


}

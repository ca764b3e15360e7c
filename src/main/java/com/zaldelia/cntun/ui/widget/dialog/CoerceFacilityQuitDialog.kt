/*
 * Shows a full-screen dialog that asks the current user for an SMS code and sends it with
 * NetWokeAgent.postConnectOffline. It cannot be closed with the back key. onCreate picks one of
 * two panels from UserLoginInfo. An account with no phone and a non-numeric username only gets a
 * button that opens BindPhoneActivity. Any other account gets the code flow: the code button calls
 * sendCodeAction, and confirm calls confirAction, which reports success to the SuccessListener and
 * closes. Callers must chain setSuccessListener before the exit or confirm button is tapped.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.ui.activity.BindPhoneActivity
import com.zaldelia.cntun.utils.CountDownTimerUtils
import com.zaldelia.cntun.utils.ToastUtil

@SuppressLint("SetTextI18n")
class CoerceFacilityQuitDialog(context: Context) : Dialog(context) {

    private var mTvContent: TextView? = null
    private var mTvConfirm: TextView? = null
    /**
     * Being lateinit, reading it before setSuccessListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mClickListener: SuccessListener

    private var tvUserName:TextView?=null
    private var etRegisterCode:EditText?=null
    private var tvRegisterCode: TextView?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature has to run before setContentView, because Android rejects window features
        // requested after content is added.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // 注意此处不要使用第二个参数 decorView
        val view =
            LayoutInflater.from(getContext()).inflate(R.layout.dialog_coerce_facility_quit, null)
        setContentView(view)
        window!!.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparency_80)))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mTvConfirm= findViewById(R.id.btn_confirm)
        mTvContent=findViewById(R.id.tv_content)
        tvUserName=findViewById(R.id.tv_username)
        etRegisterCode=findViewById(R.id.et_register_code)
        tvRegisterCode=findViewById(R.id.tv_register_code)

        //未绑定手机号且用户名不是纯数字时，提示绑定手机
        if (UserLoginInfo.getCurrent()!!.phone.trim().isEmpty()&&!TextUtils.isDigitsOnly(UserLoginInfo.getCurrent()!!.username)){
        findViewById<ConstraintLayout>(R.id.cl_bind_phone).visibility=View.VISIBLE
            //隐藏手机验证部分
            findViewById<ConstraintLayout>(R.id.cl_coerce_facility).visibility=View.GONE

            findViewById<TextView>(R.id.btn_tobind).setOnClickListener {
                BindPhoneActivity.toBindPhoneActivity(context)
                dismiss()
            }
        }else{
            // 用户名或者电话
            val username=  if (UserLoginInfo.getCurrent()!!.phone.length==0){
                UserLoginInfo.getCurrent()!!.username
            }else{
                UserLoginInfo.getCurrent()!!.phone
            }
            // Masks characters 4 to 6, so "13812345678" shows as "1381***5678". A name shorter
            // than 4 characters is shown unmasked.
            tvUserName!!.text = if (username.length < 4) username else StringBuffer(username).replace(4, 7, "***")
            //验证码监听 
            tvRegisterCode!!.setOnClickListener {
                sendCodeAction()
            }

            //取消键监听
            findViewById<android.view.View>(R.id.btn_exit).setOnClickListener {
                mClickListener.cancel()
                dismiss()
            }

            //确定按键监听
            mTvConfirm!!.setOnClickListener {
                confirAction()
            }
        }
    }

    //获取短信验证码
    private fun sendCodeAction() {
        // Picks the same login name as onCreate does for display: the username when phone is
        // empty, otherwise the phone.
        val loginName = if (UserLoginInfo.getCurrent()!!.phone.length == 0)
            UserLoginInfo.getCurrent()!!.username
        else
            UserLoginInfo.getCurrent()!!.phone
        NetWokeAgent.postSmsCode(
            loginName,
            "86",
            object : SimpleJsonResponseHandler() {
                override fun success() {
                    // The countdown on the code button starts only after the request succeeds; a
                    // failed request leaves the button unchanged.
                    CountDownTimerUtils(tvRegisterCode!!, 60000, 1000).start()
                }

            }
        )
    }

    //确定按键动作
    private fun confirAction() {
        val code=etRegisterCode!!.text.toString()
        // An empty code is stopped here with a toast and is never sent.
        if (TextUtils.isEmpty(code)){
            ToastUtil.shortToast("验证码不能为空")
            return
        }
        NetWokeAgent.postConnectOffline(
            code,
            object : SimpleJsonResponseHandler() {
                // This handler overrides only success(), so only an accepted code reaches the
                // listener and closes the dialog.
                override fun success() {
                    mClickListener.success()
                    dismiss()
                }
            }
        )
    }

    fun setSuccessListener(callback: SuccessListener): CoerceFacilityQuitDialog {
        this.mClickListener = callback
        return this
    }

    // 屏蔽返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        KeyEvent.KEYCODE_BACK != keyCode

    interface SuccessListener {
        fun success()
        fun cancel()
    }

}

/*
 * Shows the account security screen with a masked phone number and rows for changing the password
 * and binding WeChat. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, so a WechatBindEvent posted between those calls reaches onMessageEvent on the main
 * thread. A WeChat-row tap chooses bind or unbind from the text shown in action_related, and
 * binding starts the WeChat open-platform flow.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.utils.LoadingUtils
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.event.WechatBindEvent
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.ui.widget.NavBarView
import com.zaldelia.cntun.wxapi.WxOpenPlatformMode

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 账户安全
 */
class UserAccountActivity : BaseNavbarActivity(), View.OnClickListener {
    override fun nabBarTitle() = resources.getString(R.string.title_account_safety)

    override fun initToolBar() {
        super.initToolBar()
        // Runs after super.initToolBar() so this gray background and status bar colour override
        // the base setup.
        findViewById<NavBarView>(R.id.navbar).setBackgroundResource(R.color.background_gray)
        StatusBarUtils.setStatusTextColor(true,this)
        StatusBarUtils.setStatusBarColor(this,R.color.background_gray)
    }
    override fun initChildView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.user_weixin).setOnClickListener(this)
        findViewById<TextView>(R.id.user_password).setOnClickListener(this)
        initView()
    }

    fun initView(){
        // Falls back to the username when the stored phone is empty; getCurrent() must return a
        // user or the !! throws.
        val phone = if (UserLoginInfo.getCurrent()!!.phone.isEmpty()) UserLoginInfo.getCurrent()!!.username else UserLoginInfo.getCurrent()
            ?.phone
        // Masks characters 4 to 6, so 13812345678 becomes 1381***5678; a value shorter than 4
        // characters makes replace throw.
        findViewById<TextView>(R.id.tv_user_phone).text = StringBuffer(phone!!).replace(4, 7, "***")
    }

    companion object {
        fun toUserAccountActivity(context: Context) {
            context.startActivity(Intent(context, UserAccountActivity::class.java))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user_password -> {
                setUserPassword()
            }
            R.id.user_weixin -> {
                // The label text is the only bind state held here: while it reads the bind_wechat
                // string a tap binds, any other text takes the unbind path.
                if (TextUtils.equals(
                    findViewById<TextView>(R.id.action_related).text,
                    resources.getString(R.string.bind_wechat)
                )) bindWechat() else unboundWechat()
            }
        }
    }

    private fun bindWechat() {
        WxOpenPlatformMode.getInstance(App.getMInstance().getWXAPI(this)).wechatBind()
    }

    private fun unboundWechat() {
    }

    private fun setUserPassword() {
        ChangePasswordActivity.toChangePasswordActivity(this)
    }

    // EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WechatBindEvent) {
        // Hands the code carried by the bind event to bindWechatRequest.
        bindWechatRequest(event.wechatCode)
    }

    private val mLoadingUtils = LoadingUtils()
    fun bindWechatRequest(wechatCode: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate; skipping it leaves the default bus holding this
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun getChlidLayoutId(): Int = R.layout.activity_user_account
}

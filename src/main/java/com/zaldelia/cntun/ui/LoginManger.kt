/*
 * Runs the carrier one-tap login page through PhoneNumberAuthHelper and the other login routes it
 * offers. toLoginActivity keeps a weak reference to the calling activity and calls login, which
 * creates the helper with a token listener and checks the environment. The listener's result code
 * decides what happens next: a server login with the token, building the custom authorization page
 * in getLoginToken, or leaving the login flow. The fields are shared by every callback.
 * isAgreementChecked is written by the page's click listener and read by weixinLogin.
 * alicomAuthHelper and activityReference are cleared by quitLoginPage and finishLastActivity.
 * exitLogin logs out and restarts this flow.
 */
package com.zaldelia.cntun.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.alibaba.fastjson.JSONObject
import com.zaldelia.cntun.App
import com.zaldelia.cntun.Constant
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.AppManager
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.core.ConnectUtils
import com.zaldelia.cntun.download.DownloadManager
import com.zaldelia.cntun.event.VPNConnectStatusChangeEvent
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.AliTokenData
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.modelaction.GameListSelectAction
import com.zaldelia.cntun.ui.activity.HomeActivity
import com.zaldelia.cntun.ui.activity.LoginEmailActivity
import com.zaldelia.cntun.ui.activity.LoginPhoneActivity
import com.zaldelia.cntun.ui.widget.NavBarView
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.wxapi.WxOpenPlatformMode
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

object LoginManger {
    /**
     * Null until login runs, and set back to null by quitLoginPage. Later calls use ?. or !!
     * against this field.
     */
    private var alicomAuthHelper: PhoneNumberAuthHelper? = null;
    /**
     * Only the auth page's UI click listener sets this to true. toLoginActivity resets it, so
     * every login attempt starts unchecked.
     */
    private var isAgreementChecked = false
    private const val SERVICE_TYPE_LOGIN = 2
    /**
     * The reference is weak, so holding the caller here does not keep a finished activity alive.
     * finishLastActivity closes that activity once the custom page is built.
     */
    private var activityReference: WeakReference<Activity>? = null

    /**
     * The application context, not the activity, is passed on, so the SDK callbacks and the
     * started activities do not keep the activity alive.
     */
    public fun toLoginActivity(activity: Activity) {
        isAgreementChecked = false
        val mContext = activity.getApplicationContext()
        activityReference = WeakReference(activity)
        LoginManger.login(mContext)
    }

    /**
     * The stored activity is finished before the SDK page is closed. The helper is then nulled, so
     * a second call does nothing.
     */
    public fun quitLoginPage() {
        finishLastActivity()
        if (alicomAuthHelper != null) {
            alicomAuthHelper!!.quitLoginPage();
            alicomAuthHelper = null
        }
    }

    public fun finishLastActivity() {
        if (activityReference?.get() != null) {
            activityReference?.get()!!.finish()
        }
        activityReference = null
    }

    /**
     * The listener is registered when the helper is created. checkEnvAvailable then triggers it,
     * so every later step in the flow starts from onTokenSuccess or onTokenFailed.
     */
    private fun login(context: Context) {
        alicomAuthHelper = PhoneNumberAuthHelper.getInstance(context,
            object : TokenResultListener {

                override fun onTokenSuccess(s: String?) {
                    val aliTokenData: AliTokenData =
                        JSONObject.parseObject(s, AliTokenData::class.java);
                    // Code 600000 carries a token and goes to the server login. 600001 is only
                    // logged. 600024 builds the custom page and requests a token. Any other code
                    // leaves the phone login activity and closes the page.
                    when (aliTokenData.code) {
                        "600000" ->
                            loginRequest(context, aliTokenData.token)
                        "600001" ->
                            LogUtils.i("唤起授权页")
                        "600024" ->
                            //自定义授权页
                            getLoginToken(context)
                        else -> {
                            LoginPhoneActivity.exitLoginActivtiy(context)
                            quitLoginPage()
                        }
                    }
                }

                override fun onTokenFailed(s: String?) {
                    val aliTokenData: AliTokenData = JSONObject.parseObject(s, AliTokenData::class.java)
                    // Code 700000 ends the whole process through System.exit. Every other failure
                    // code leaves the login activity and closes the page, as the success path's
                    // else branch does.
                    if(aliTokenData.code=="700000"){
                        System.exit(0);
                    } else {
                        LoginPhoneActivity.exitLoginActivtiy(context)
                        quitLoginPage()
                    }
                }
            })
        // If no helper was obtained, the login activity is left and checkEnvAvailable is not
        // called.
        if (alicomAuthHelper == null) {
            LoginPhoneActivity.exitLoginActivtiy(context)
            return
        }
        alicomAuthHelper!!.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")
        alicomAuthHelper!!.checkEnvAvailable(SERVICE_TYPE_LOGIN)


    }

    //授权页拉去
    private fun getLoginToken(context: Context) {
        //自定义 标题栏
        alicomAuthHelper?.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(
                R.layout.activity_navbar_base,
                object : AbstractPnsViewDelegate() {
                    // The back icon quits the page and exits the app. The end title opens email
                    // login as a new task, because the context is the application context.
                    override fun onViewCreated(view: View?) {
                        val tv_title = view?.findViewById<NavBarView>(R.id.nav_title)
                        tv_title?.setEndTitle("邮箱登录")
                        //返回
                        tv_title?.setBackImageResource(R.mipmap.icon_title_del)
                        tv_title?.setBackClickListener { view ->
                            quitLoginPage();
                            AppManager.getAppManager().AppExit(context)
                        }
                        tv_title?.setEndClickListener { view ->
                            val intent = Intent(context, LoginEmailActivity::class.java)
                            intent.putExtra("isHome", false);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent);
                        }
                        // The activity that started the login is finished only once the custom
                        // title bar exists, so it stays on screen until the page is built.
                        LoginManger.finishLastActivity();

                    }
                }).build()
        )
        //自定义底部内容   按钮
        alicomAuthHelper?.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(
                R.layout.view_login_home,
                object : AbstractPnsViewDelegate() {
                    override fun onViewCreated(view: View?) {
                        // As in the title bar, the flag for a new task is required because this
                        // context is not an activity.
                        view?.findViewById<Button>(R.id.btn_phone)?.setOnClickListener {
                            val intent = Intent(context, LoginPhoneActivity::class.java)
                            intent.putExtra("isHome", false);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent);
                        }
                        view?.findViewById<ImageView>(R.id.btn_wx)?.setOnClickListener {
                            LoginManger.weixinLogin(context);
                        }
                    }
                }).build()
        )
        // setPrivacyState(false) starts the agreement box unchecked, which matches
        // isAgreementChecked being false after toLoginActivity.
        val config: AuthUIConfig = AuthUIConfig.Builder() //以下为授权页自定义UI
            .setNavColor(context.resources.getColor(R.color.color_white)) //导航栏颜色
            .setNavTextColor(context.resources.getColor(R.color.text_black)) //导航栏标题颜色
            .setNavReturnImgPath("normal_back") //导航栏左侧图标
            .setLogBtnBackgroundPath("login_button_shape") //登录按钮样式
            .setLogBtnText("本机号码一键登录") //登录按钮的文字
            .setLogBtnOffsetY(180) //登录按钮y偏移量
            .setLogBtnTextSize(18) //登录按钮文字大小
            .setNumFieldOffsetY(50) //手机号y偏移量
            .setNumberSize(30)
            .setSloganOffsetY(98)
            .setSloganTextSize(12)
            .setSwitchAccHidden(true) //是否隐藏切换到其他登录方式 false 不隐藏，true隐藏
            .setPrivacyBefore("登陆即代表您已同意相关的") //分块自定义协议 开头文字
            .setAppPrivacyOne("《用户协议》", Constant.PROTOCOL__FILE_URL) //自定义用户协议，自定义其中内容
            .setAppPrivacyTwo("《隐私条款》", Constant.PRIVACY__FILE_URL) //自定义隐私号条款，自定义其中内容
            .setVendorPrivacyPrefix("《") //自定义协议 前缀
            .setVendorPrivacySuffix("》") //自定义协议 后缀
            .setCheckboxHidden(false) //是否隐藏复选框
            .setPrivacyOffsetY(296) //协议栏y偏移量
            .setNavHidden(true) //隐藏导航栏
            .setLightColor(true)
            .setPrivacyState(false) //设置隐私栏 CheckBox状态，true为勾选，默认false,未勾选。
            .create()
        // The UI config and both XML layouts are registered before getLoginToken is called, so
        // they are in place when the page is shown.
        alicomAuthHelper!!.setAuthUIConfig(config)
        alicomAuthHelper?.getLoginToken(context, 5000)
        //设置点击事件回调
        alicomAuthHelper?.setUIClickListener { code, context, jsonObj ->
            if (jsonObj == null)
                return@setUIClickListener
            // The checkbox state is read from the raw string. For {"isChecked":true} both
            // substrings are found and the flag becomes true. For {"isChecked":false} it becomes
            // false, and a payload without isChecked also sets it false.
            isAgreementChecked = if (jsonObj.contains("isChecked")) jsonObj.contains("true") else {
                false
            }
        }
    }

    /**
     * Activities other than the caller's class are finished first. Then the user is logged out and
     * the login flow starts from the caller. After that, an idle VPN status is posted, all
     * downloads are paused, and any stored accelerated game selection is deleted.
     */
    public fun exitLogin(context: Activity) {
        AppManager.getAppManager().finishAllActivity(context.javaClass)
        UserLoginInfo.logout();
        toLoginActivity(context)
        EventBus.getDefault().post(VPNConnectStatusChangeEvent(ConnectUtils.State.Idle))
        DownloadManager.getInstance().pauseDownloadALL();
        val gameSelect = GameListSelectAction.gameSpeedupQuery();
        if(gameSelect!=null){
            GameListSelectAction.delectGameSelectItme(gameSelect.getSelectItemId())
        }
    }

    //微信登陆
    private fun weixinLogin(context: Context) {
        // WeChat login is refused until the agreement checkbox has been checked on the auth page.
        if (!isAgreementChecked) {
            ToastUtil.shortToast("请同意服务条款")
            return
        }
        val wxapi = App.mInstance.getWXAPI(context)
        WxOpenPlatformMode.getInstance(wxapi).wxLogin()
    }
    private fun loginRequest(context: Context, accessToken: String) {
        // Only the success callback is overridden. The login response is persisted before the home
        // screen opens, and the auth page is closed last.
        NetWokeAgent.postFastLogin(accessToken, object : JsonResponseHandler<UserLoginInfo>() {
            override fun success(response: UserLoginInfo) {
                response.persisted()
                HomeActivity.toHomeActivity(context)
                quitLoginPage()
            }
        })
    }

}

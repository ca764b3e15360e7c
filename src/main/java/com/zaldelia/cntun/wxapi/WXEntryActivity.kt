/*
 * Receives WeChat SDK callbacks by handing the intent to the shared API. A successful auth
 * response either posts its code for binding or exchanges it with the server for a login.
 */
package com.zaldelia.cntun.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.zaldelia.cntun.App
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.event.WechatBindEvent
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.ui.LoginManger
import com.zaldelia.cntun.ui.activity.HomeActivity
import com.zaldelia.cntun.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * 微信回调：授权登录（state wechat_login）直接登录，绑定（state wechat_bind）发 WechatBindEvent
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.mInstance.getWXAPI(this).handleIntent(intent, this)
        // Finishes right away and shows nothing.
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        App.mInstance.getWXAPI(this).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // Other response types and any error code are ignored.
        if (resp !is SendAuth.Resp || resp.errCode != BaseResp.ErrCode.ERR_OK) return
        // In the bind flow only the code is posted; no login happens here.
        if (resp.state == "wechat_bind") {
            EventBus.getDefault().post(WechatBindEvent(resp.code))
            return
        }
        // The app context is kept because this activity has already finished.
        val context = applicationContext
        NetWokeAgent.postWechatLogin(resp.code, object : JsonResponseHandler<UserLoginInfo>() {
            override fun success(response: UserLoginInfo) {
                // Only success is handled: store the login, open home, show a toast, then close
                // the login page.
                response.persisted()
                HomeActivity.toHomeActivity(context)
                ToastUtil.shortToast("登录成功！！！")
                LoginManger.quitLoginPage()
            }
        })
    }
}

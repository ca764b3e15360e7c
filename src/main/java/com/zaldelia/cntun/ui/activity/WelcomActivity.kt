/*
 * Splash screen that decides where the app goes on launch. On first run it shows a protocol
 * dialog: agreeing stores the choice and continues, while refusing closes the app. After the
 * protocol is accepted, SDKs are initialised and a coroutine waits one second before routing. With
 * no stored login the user goes to the login screen. Otherwise the profile is refreshed from the
 * server and HomeActivity opens from the request's end() callback.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.AppManager
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.modelaction.GameNoticeAction
import com.zaldelia.cntun.tools.CacheUtil
import com.zaldelia.cntun.ui.LoginManger
import com.zaldelia.cntun.ui.widget.dialog.ProtocolDialogFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomActivity : AppCompatActivity() {

    private var isSplashed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // MMKV has to be initialised before any MMKV instance is used, so this runs before the
        // protocol check below.
        MMKV.initialize(this)
        if (CacheUtil.showProcolDialog) {
            val dialog = ProtocolDialogFragment()
            dialog.setOnDialogClickListener(object : ProtocolDialogFragment.OnDialogClickListener {
                override fun agreeClick() {
                    // The flag is cleared before continuing, so later launches take the else
                    // branch and skip the dialog.
                    CacheUtil.putShowProcolDialog(false)
                    initIfUserProtocolIsAgree()
                }

                override fun refuseClick() {
                    // Refusing closes every activity AppManager tracks and then this one, which
                    // ends the app's UI.
                    AppManager.getAppManager().finishAllActivity()
                    finish()
                }

            })
            dialog.show(supportFragmentManager,"")

        } else {
            initIfUserProtocolIsAgree()
        }

    }

    /**
     * Runs once the user protocol has been accepted: SDK setup, then the delayed jump onward.
     */
    private fun initIfUserProtocolIsAgree() {
        App.getApp().initSDK()
        configBaiduSDK()
        // toMain only launches a coroutine and returns, so the notice cleanup on the next line
        // runs before the one-second delayed routing.
        toMain()
        GameNoticeAction.delectGameNoticeAll()
    }

    private fun configBaiduSDK() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            arrayOf("android.permission.READ_PHONE_STATE")
        }
    }

    private fun setUpSplash(milliseconds: Long) {
        if (!this.isSplashed) {
            this.isSplashed = true
            Handler(Looper.getMainLooper()).postDelayed({ finishTask() }, milliseconds)
        }
    }

    private fun finishTask() {
        // A null current login means no session is stored, so the user goes to login; any stored
        // login triggers a profile refresh instead.
        if (UserLoginInfo.getCurrent() == null) {
            toLoginActivity()
        } else {
            updateUserInfo()
        }
    }

    fun toLoginActivity() {
        LoginManger.toLoginActivity(this)
    }

    private fun updateUserInfo() {
        NetWokeAgent.postUserInfo(object : JsonResponseHandler<UserLoginInfo>() {
            override fun success(response: UserLoginInfo) {
                val old = UserLoginInfo.getCurrent()
                // old is non-null here because finishTask only calls updateUserInfo when
                // getCurrent() returned a login. The fetched profile takes over its token before
                // being persisted.
                response.token = old!!.token
                response.persisted()
                CacheUtil.putExclutiveExpire(response.is_expired)
            }

            override fun end() {
                super.end()
                // Navigation is placed in end() rather than success(), so opening HomeActivity
                // does not depend on success() being reached.
                startActivity(Intent(this@WelcomActivity, HomeActivity::class.java))
                finish()
            }

            override fun showToast(): Boolean {
                return false
            }

        })
    }

    fun toMain() {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so leaving during
        // the 1000 ms wait stops finishTask from running.
        lifecycleScope.launch {
            delay(1000)
            finishTask()
        }

    }

}

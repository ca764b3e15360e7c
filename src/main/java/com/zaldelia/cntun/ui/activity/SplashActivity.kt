/*
 * Gates app start on the user protocol dialog. When the user agrees, SDK setup and notice cleanup
 * run, and after a one-second coroutine delay the stored login picks the next screen. When the
 * user declines, AppManager's finishAllActivity is called. With no current UserLoginInfo the login
 * screen opens; otherwise the user record is refreshed from the server and HomeActivity opens when
 * that request ends. The boolean fields guard the delayed paths so each completion step runs once.
 */
package com.zaldelia.cntun.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.AppManager
import com.zaldelia.cntun.base.RxBaseActivity
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.modelaction.GameNoticeAction
import com.zaldelia.cntun.ui.LoginManger
import com.zaldelia.cntun.ui.widget.dialog.UserProtocolDialog
import com.quaratia.rxandroidextensions.registerLifeCycleEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

@SuppressLint("CheckResult")
class SplashActivity : RxBaseActivity() {
    /**
     * Set by afterSplash on its first completed run; later calls return before reaching it.
     */
    private var isSplashFinished = false
    private var isIn = false
    /**
     * Makes setUpSplash schedule finishTask only on its first call.
     */
    private var isSplashed = false
    private val TAG = SplashActivity::class.qualifiedName
    /**
     * While true, afterSplash defers itself until the next ON_RESUME event.
     */
    private var isInPause = false
    private var pauseEventDisposable: Disposable? = null

    override fun initToolBar() {

    }


    override fun getLayoutId(): Int = R.layout.activity_splash

    @Deprecated("init data in initIfUserProtocolIsAgree instead")
    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 首先显示用户协议
        showUserProtocolDialog()
    }

    /**
     * 显示用户协议对话框
     */
    private fun showUserProtocolDialog(
        userAgreementLastModifiedTime: Long = 0L,
        privacyAgreementLastModifiedTime: Long = 0L
    ) {
        // From onCreate both agreement times are 0L; the callback receives whether the user
        // agreed.
        UserProtocolDialog.show(
            this,
            userAgreementLastModifiedTime,
            privacyAgreementLastModifiedTime
        ) { isAgreed ->
            if (isAgreed) {
                initIfUserProtocolIsAgree()
            } else {
                // close app
                AppManager.getAppManager().finishAllActivity()
            }
        }
    }

    /**
     * 用户同意用户协议，做一些SDK初始化的工作
     */
    private fun initIfUserProtocolIsAgree() {
        // Reached only after agreement, so SDK init and the notice cleanup happen after consent;
        // toMain then starts the delayed navigation.
        App.getApp().initSDK()
        configBaiduSDK()
        GameNoticeAction.delectGameNoticeAll()
        toMain()
    }

    private fun configBaiduSDK() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        } else {
            arrayOf(Manifest.permission.READ_PHONE_STATE)
        }
    }

    private fun testBaiduSDK() {
        Handler(Looper.getMainLooper()).postDelayed({
            JSONObject().put("register", "just for test")
            JSONObject().put("login", "just for test")
            JSONObject()
        }, 2000)
    }

    private fun setUpSplash(duration: Long) {
        // Example: calls with 3000 and then 1000 ms schedule only the first, so finishTask runs
        // once, 3000 ms later.
        if (!isSplashed) {
            isSplashed = true
            Handler(Looper.getMainLooper()).postDelayed({
                finishTask()
            }, duration)
        }
    }

    private fun finishTask() {
        // No stored login sends the user to the login screen; otherwise the profile is refreshed
        // before entering HomeActivity.
        if (UserLoginInfo.getCurrent() == null) {
            toLoginActivity()
        } else {
            updateUserInfo()
        }
    }

    private fun updateUserInfo() {
        NetWokeAgent.postUserInfo(object : JsonResponseHandler<UserLoginInfo>() {
            override fun success(response: UserLoginInfo) {
                // The server response replaces the stored record, so the current record's token is
                // copied onto it before persisting.
                response.token = UserLoginInfo.getCurrent()!!.token
                response.persisted()
            }

            override fun end() {
                super.end()
                // HomeActivity is started from end(), and the splash is finished so it does not
                // stay on the back stack.
                startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
                finish()
            }

            override fun showToast(): Boolean {
                return false
            }
        })
    }

    override fun onStop() {
        super.onStop()
    }

    private fun loadAdvertisement() {
        afterSplash()
    }

    private fun afterSplash() {
        // continue on the main thread via the content view
        if (Looper.myLooper() != Looper.getMainLooper()) {
            (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!.post {
                afterSplash()
            }
            return
        }

        // wait until the activity is resumed again
        if (isInPause) {
            // Each deferred call adds a new subscription; on resume afterSplash runs again on the
            // main thread and rechecks every guard.
            registerLifeCycleEvent(Lifecycle.Event.ON_RESUME)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    afterSplash()
                }
            return
        }

        // Returning here makes repeated posts or resume events complete the splash only once.
        if (isSplashFinished) return
        isSplashFinished = true
    }

    fun toLoginActivity() {
        LoginManger.toLoginActivity(this)
    }

    fun toMain() {
        // lifecycleScope ties the coroutine to this activity, so the one-second delay is cancelled
        // if the activity is destroyed first.
        lifecycleScope.launch {
            delay(1000)
            finishTask()
        }
    }
}

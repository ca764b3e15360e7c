/*
 * Runs a three-second countdown with one-second ticks that shows the remaining seconds on a
 * button, then launches a game. When it finishes, it looks up local game entries for the package
 * name. More than one entry opens a selection dialog, exactly one launches directly, and none
 * launches nothing.
 */
package com.zaldelia.cntun.speedup

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.zaldelia.cntun.modelaction.LocalGameAction
import com.zaldelia.cntun.ui.widget.dialog.OpenSelectDialog

/**
 * 倒计时间
 */
class CountDownTimerImpl(
    private val mContext: Context,
    private val mBtnFirst: TextView,
    /**
     * 需要打开的包名
     */
    private val mPkgname: String
) : CountDownTimer(3 * 1000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 2,950 ms left shows as 2s.
        mBtnFirst.text = "正在为您打开游戏...(${millisUntilFinished / 1000}s)"

    }

    override fun onFinish() {
        val list = LocalGameAction.localGameListQuery(mPkgname)

        if (list.size > 1) {
            // The dialog only reports the chosen package name, and the launch happens in this
            // callback.
            OpenSelectDialog(list, mContext)
                .setOnStateListener(object : OpenSelectDialog.OnStateListener {
                    override fun state(packgeName: String) {
                        mContext.startActivity(mContext.packageManager.getLaunchIntentForPackage(packgeName))
                    }
                })
                .show()
        } else if (list.isNotEmpty()) {
            mContext.startActivity(
                mContext.packageManager.getLaunchIntentForPackage(
                    list[0].pkgname
                )
            )
        }
        // These button updates run in every branch, including when no entry was found.
        mBtnFirst.visibility = View.VISIBLE
        mBtnFirst.text = "停止加速"
        mBtnFirst.isEnabled = true
    }
}

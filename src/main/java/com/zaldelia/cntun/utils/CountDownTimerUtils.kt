/*
 * Drives a TextView through a countdown: while ticking, the view is not clickable and shows the
 * remaining seconds, and on finish it shows a fixed label and becomes clickable again.
 */
package com.zaldelia.cntun.utils

import android.graphics.Color
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.zaldelia.cntun.App
import com.zaldelia.cntun.R

class CountDownTimerUtils(
    private val mTextView: TextView,
    millisInFuture: Long,
    countDownInterval: Long
) :CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Chooses the text format; set it through setLoginState before start so the first tick uses
     * it.
     */
    private var isLogin:Boolean =false

    fun setLoginState(isLogin:Boolean){
        this.isLogin = isLogin
    }

    override fun onTick(millisUntilFinished: Long) {
        mTextView.isClickable = false
        if(!isLogin) {
            // Integer division drops the fraction, so 59500 ms left shows as "59s".
            mTextView.text = "${millisUntilFinished / 1000}s"
            mTextView.setTextColor(App.app.resources.getColor(R.color.text_white))
        }else{
            mTextView.text = "重新发送（${millisUntilFinished / 1000}s)"
        }
        val spannableString = SpannableString(mTextView.text.toString())
        val colorSpan = ForegroundColorSpan(Color.RED)

        mTextView.text = spannableString
    }

    override fun onFinish() {
        if(!isLogin){
            mTextView.text = "获取验证码"
            mTextView.setTextColor(App.app.resources.getColor(R.color.text_white))
        }else{
            mTextView.text = "重新发送"
        }

        mTextView.isClickable = true
    }
}

/*
 * Shows a static page about following a WeChat official account, styling the navbar white with a
 * black back icon and title and making the status bar transparent. Tapping tv_1_1_1 copies a fixed
 * account name to the clipboard so the user can paste it into WeChat.
 */
package com.zaldelia.cntun.ui.activity

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.ui.widget.NavBarView
import com.zaldelia.cntun.xputils.ClipboardUtil
import com.ruffian.library.widget.RTextView

class WechatFollowActivity : BaseNavbarActivity(), View.OnClickListener {
    override fun initChildView(savedInstanceState: Bundle?) {
        // 标准化导航栏
        findViewById<NavBarView>(R.id.navbar).setBackgroundResource(R.color.white)
        findViewById<NavBarView>(R.id.navbar).setBackImageResource(R.mipmap.icon_back_black)
        findViewById<NavBarView>(R.id.navbar).setTitleColor(R.color.text_black)
        StatusBarUtils.setStatusTextColor(true, this)
        StatusBarUtils.setStatusBarColor(this, R.color.transparent)
        // Clears any padding on the root layout so content starts at the top of the screen.
        findViewById<ConstraintLayout>(R.id.cl_about_us).setPadding(0, 0, 0, 0)
        // The copy is done by this lambda directly, not through the activity's onClick.
        findViewById<RTextView>(R.id.tv_1_1_1).setOnClickListener {
            ClipboardUtil.getInstance(this).setText("exampleofficial")
        }
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    override fun getChlidLayoutId(): Int {
        return R.layout.activity_wechat_follow
    }

    override fun nabBarTitle(): String {
        // Fixed navbar title, meaning "Follow the WeChat official account".
        return "关注微信公众号"
    }
}

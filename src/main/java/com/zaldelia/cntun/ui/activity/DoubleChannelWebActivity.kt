/*
 * Shows one page in a WebView, loaded from Constant.DOUBLE_CHANNEL_DETAILS_URL, inside the navbar
 * frame that BaseNavbarActivity supplies. The two overrides give that base class the child layout
 * and the navbar title. initChildView restyles the navbar and status bar for a light background
 * before it starts the page load. Other screens open the page through the companion helper.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.core.content.ContextCompat

import com.zaldelia.cntun.Constant
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.ui.widget.NavBarView

/**
 * description ： 双通途径
 */
class DoubleChannelWebActivity : BaseNavbarActivity() {

    /**
     * Turns the navbar white with a black back icon and black title so that it matches the light
     * status bar set below.
     */
    override fun initChildView(savedInstanceState: Bundle?) {
        val navbar = findViewById<NavBarView>(R.id.navbar)
        navbar.setBackgroundResource(R.color.background_white)
        navbar.setBackImageResource(R.mipmap.icon_back_black)
        navbar.setTitleColor(R.color.text_black)

        //系统状态栏
        StatusBarUtils.setStatusBarColor(
                this,
                R.color.background_white
        )
        window.statusBarColor = ContextCompat.getColor(this, R.color.primary_text_default_material_dark)
        // Assigning systemUiVisibility replaces every other UI flag with this one, which asks for
        // dark status-bar icons on the light bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR


        val webView = findViewById<WebView>(R.id.web_view)
        // A transparent WebView lets the layout background show through wherever the page draws
        // nothing.
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.loadUrl(Constant.DOUBLE_CHANNEL_DETAILS_URL)

    }

    override fun nabBarTitle(): String {
        return resources.getString(R.string.title_double_channel)
    }

    override fun getChlidLayoutId(): Int {
        return R.layout.activity_double_channel
    }

    companion object {
        /**
         * Starts the screen with no extras, because the URL is fixed and needs no input.
         */
        fun toDoubleChannelWebActivity(context: Context) {
            val intent = Intent(context, DoubleChannelWebActivity::class.java)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows a panel of build details and five switches. The channel, version, release-time and host
 * lines are fixed text. Three switches are forced off and made untouchable. The other two load
 * their state from SharedPreferencesUtil and, when clicked, save the new state and apply it at
 * once. The companion's toAppInfoActivity is the entry point used by the About screen's long-press
 * gesture.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.netwoke.HttpClient
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.common.utils.SharedPreferencesUtil
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.ui.widget.NavBarView

class AppInfoActivity : BaseNavbarActivity(), View.OnClickListener, View.OnTouchListener {

    companion object {
        /**
         * Builds an explicit intent for this screen and starts it from the given context.
         */
        fun toAppInfoActivity(context: Context) {
            val intent = Intent(context, AppInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun nabBarTitle(): String {
        return resources.getString(R.string.app_name)
    }

    override fun initChildView(savedInstanceState: Bundle?) {
        findViewById<NavBarView>(R.id.navbar).setBackgroundResource(R.color.color_title)
        findViewById<NavBarView>(R.id.navbar).setBackImageResource(R.mipmap.icon_back_white)
        findViewById<NavBarView>(R.id.navbar).setTitleColor(R.color.text_white)
        StatusBarUtils.setStatusBarColor(this, R.color.color_title)
        findViewById<TextView>(R.id.tv_channel).let {
            it.text = "huawei"
        }
        findViewById<TextView>(R.id.tv_version_code).let {
            it.text = "30033560"
        }
        findViewById<TextView>(R.id.tv_version_name).let {
            it.text = "3.34.323"
        }
        findViewById<TextView>(R.id.tv_release_time).let {
            it.text = "2026年03月24日 18时13分37秒"
        }
        findViewById<TextView>(R.id.tv_host).let {
            it.text = "https://api.example/"
        }

        // Forced off here; onTouch keeps the user from changing them.
        findViewById<Switch>(R.id.swt_debug).let {
            it.isChecked = false
        }

        findViewById<Switch>(R.id.swt_download).let {
            it.isChecked = false
        }
        findViewById<Switch>(R.id.swt_update).let {
            it.isChecked = false
        }

        // The two live switches default to false when nothing has been stored yet under their
        // keys.
        findViewById<Switch>(R.id.swt_caoc_config).let {
            it.isChecked = SharedPreferencesUtil.getBoolean("caoc_config_key", false)
        }

        findViewById<Switch>(R.id.swt_run_proxy).let {
            it.isChecked = SharedPreferencesUtil.getBoolean("run_proxy_key", false)
        }

        // The three fixed switches get touch listeners rather than click listeners, so onTouch can
        // consume the gesture before the Switch toggles.
        findViewById<Switch>(R.id.swt_debug).let {
            it.setOnTouchListener(this)
        }

        findViewById<Switch>(R.id.swt_download).let {
            it.setOnTouchListener(this)
        }
        findViewById<Switch>(R.id.swt_update).let {
            it.setOnTouchListener(this)
        }
        findViewById<Switch>(R.id.swt_caoc_config).let {
            it.setOnClickListener(this)
        }
        findViewById<Switch>(R.id.swt_run_proxy).let {
            it.setOnClickListener(this)
        }

    }

    // The read-only switches swallow every touch
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returning true skips the Switch's own touch handling, so neither a toggle nor a click
        // follows.
        return true
    }

    override fun onClick(view:View?) {
        when (view?.id) {
            R.id.swt_caoc_config->{
                // A Switch flips its checked state before calling the click listener, so isChecked
                // here is the new value. It is stored first so the choice persists, then pushed to
                // CustomActivityOnCrash's config.
                SharedPreferencesUtil.saveValue("caoc_config_key", findViewById<Switch>(R.id.swt_caoc_config).isChecked)
                CaocConfig.Builder.create().enabled(findViewById<Switch>(R.id.swt_caoc_config).isChecked).apply()
                LogUtils.d(findViewById<Switch>(R.id.swt_caoc_config).isChecked.toString())
            }
            R.id.swt_run_proxy->{
                SharedPreferencesUtil.saveValue("run_proxy_key", findViewById<Switch>(R.id.swt_run_proxy).isChecked)
                // Same order for the proxy flag; if instance() returns null, only the stored value
                // changes.
                HttpClient.instance()?.setShouldRunOnProxy(findViewById<Switch>(R.id.swt_run_proxy).isChecked)
                LogUtils.d(findViewById<Switch>(R.id.swt_run_proxy).isChecked.toString())
            }
        }
    }

    override fun getChlidLayoutId(): Int = R.layout.activity_app_info
}

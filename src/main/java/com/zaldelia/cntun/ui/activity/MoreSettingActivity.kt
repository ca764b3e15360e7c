/*
 * Builds the settings screen, where every clickable row and button is routed through one onClick
 * that dispatches on the view id. Two switches are saved at once: the game-notice switch in the
 * "gonggaopush" preferences under "gonggao", and the push switch through SPUtils under
 * "golinkcn_jpush_switch". Clearing the cache first stops and cancels every tracked download,
 * removes their saved records and posts CancelDownloadAllEvent, then clears SharedPreferencesUtil
 * and deletes app data, with DownloadManager.FILE_PATH passed to the cleanup call. Logging out
 * sends a logout request with a loading overlay shown between begin and end, and
 * LoginManger.exitLogin runs only when the request succeeds.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPUtils
import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.constant.Config
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.common.utils.LoadingUtils
import com.zaldelia.cntun.common.utils.SharedPreferencesUtil
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.download.DownloadManager
import com.zaldelia.cntun.event.CancelDownloadAllEvent
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.modelaction.GameDownloadAction
import com.zaldelia.cntun.ui.LoginManger
import com.zaldelia.cntun.ui.widget.NavBarView
import com.zaldelia.cntun.utils.AlertDialogUtils
import com.zaldelia.cntun.utils.AppMarketUtils
import com.zaldelia.cntun.utils.CleanupCache
import com.zaldelia.cntun.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class MoreSettingActivity : BaseNavbarActivity(), View.OnClickListener {
    /**
     * One LoadingUtils instance is kept, so the overlay shown in begin is the one that hideLoading
     * removes in end.
     */
    private val mLoadingUtils = LoadingUtils()
    override fun nabBarTitle(): String {
        return resources.getString(R.string.title_setting)
    }
    override fun initToolBar() {
        super.initToolBar()
        findViewById<NavBarView>(R.id.navbar).setBackgroundResource(R.color.bg_more_setting_title)
        findViewById<NavBarView>(R.id.navbar).setBackImageResource(R.mipmap.icon_back_black)
        findViewById<NavBarView>(R.id.navbar).setTitleColor(R.color.text_black)
        StatusBarUtils.setStatusBarColor(this, R.color.transparent)
    }

    override fun initChildView(savedInstanceState: Bundle?) {
        val ongame = getSharedPreferences("gonggaopush", Context.MODE_PRIVATE).getBoolean("gonggao", false)
        val ongameaction = findViewById<View>(R.id.ongame_action) as Switch
        // The switch starts from the saved notice flag, which is false if it was never stored.
        ongameaction.isChecked = ongame
        val double = getSharedPreferences("gonggaopush", Context.MODE_PRIVATE).getBoolean("gonggao", true)
        // The rating row is shown only in builds where Config.OFFICIAL is true.
        findViewById<TextView>(R.id.tv_reputation_action).visibility = if (Config.OFFICIAL) View.VISIBLE else View.GONE

        ongameaction.setOnClickListener(this)
        findViewById<Switch>(R.id.switch_double_channel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_clean_cache_start).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_remove_account).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_permission_setting).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_aboutus_action).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_reputation_action).setOnClickListener(this)
        findViewById<Button>(R.id.btn_exit_login).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_start_double_channel_hint).setOnClickListener(this)
        // The push switch defaults to on and writes its state on every change itself, so it is not
        // handled in onClick.
        findViewById<Switch>(R.id.jpush_switch).isChecked = SPUtils.getInstance().getBoolean("golinkcn_jpush_switch", true)
        findViewById<Switch>(R.id.jpush_switch).setOnCheckedChangeListener { _, b ->
            SPUtils.getInstance().put("golinkcn_jpush_switch", b)
        }
        window.statusBarColor = ContextCompat.getColor(this, R.color.primary_text_default_material_dark)
        // Assigning only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR replaces any other system UI flags, so
        // the status-bar icons turn dark over the color set above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }


    override fun getChlidLayoutId(): Int {
        return R.layout.activity_moresetting
    }




    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when(v?.id) {
            // A Switch toggles itself before its click listener runs, so gonggaoAction saves the
            // new checked state.
            R.id.ongame_action ->
                //游戏上线通知
                gonggaoAction()
            R.id.switch_double_channel -> {
            }

            R.id.tv_start_double_channel_hint -> doubleChannelHint()
            R.id.tv_remove_account -> openAccountRemovingPage()
            R.id.tv_reputation_action -> AppMarketUtils.gotoMarket(this)
            R.id.tv_aboutus_action -> aboutusAction()
            R.id.tv_clean_cache_start -> clearhuancunAction()
            R.id.btn_exit_login -> {
                exitLogin()
            }
            R.id.tv_permission_setting->{
                openPermissionSettingsPage()
            }
        }
    }


    private fun openPermissionSettingsPage(){
        // Opens the system app-details page for this package, where permissions can be changed; if
        // no activity can handle it, the error is caught and a toast is shown.
        val localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        localIntent.data = Uri.fromParts("package",  packageName, null)
        localIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            startActivity(localIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.shortToast("打开权限设置失败")
        }
    }

    private fun openAccountRemovingPage() {
        val intent = Intent(this,AccountRemovingActivity::class.java)
        startActivity(intent)
    }

    private fun clearhuancunAction() {
        val dlg = AlertDialogUtils.getAlertDialogBuilderAutoSize(this)
        dlg.setTitle("提示")
        dlg.setMessage("是否清空缓存")
        dlg.setPositiveButton("确定") { _, _ ->
            cancelDownload()
            SharedPreferencesUtil.clear()
            CleanupCache.cleanApplicationDataNoSP(this, arrayOf(DownloadManager.FILE_PATH))
            getDataSize()
        }
        dlg.show()
    }

    private fun cancelDownload() {
        // The global download flag is cleared, then every download is paused before each tracked
        // one is cancelled and its stored item deleted.
        App.mInstance.download = false
        DownloadManager.getInstance().pauseDownloadALL()
        for (item in App.mInstance.setGameDowns.values) {
            DownloadManager.getInstance().cancelDownload(item.info, item.update.packageName, this)
            GameDownloadAction.gameDownloadDelectItme(item.update.id)
        }
        // The map is cleared only after the loop, so its values are not changed while they are
        // being iterated.
        App.mInstance.setGameDowns.clear()
        // Other screens subscribed to CancelDownloadAllEvent can reset their download state.
        EventBus.getDefault().post(CancelDownloadAllEvent())
    }

    fun gonggaoAction() {
        val edit = getSharedPreferences("gonggaopush", Context.MODE_PRIVATE).edit()
        edit.putBoolean("gonggao", findViewById<Switch>(R.id.ongame_action).isChecked)
        // commit writes synchronously, so the flag is saved before the method returns.
        edit.commit()
    }

    fun aboutAction() {
        val uri = Uri.parse("market://details?id=" + packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /*
         获取应用名称
     */
    fun getApplicationName(): String {
        val packageManager: PackageManager
        val applicationInfo: ApplicationInfo?
        packageManager = applicationContext.packageManager
        // A NameNotFoundException gives null here, which then reaches the non-null assertion
        // below.
        applicationInfo = try {
            packageManager.getApplicationInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return packageManager.getApplicationLabel(applicationInfo!!) as String
    }

    private fun aboutusAction() {
        val intent = Intent(this, AboutUsActivity::class.java)
        startActivity(intent)
    }

    private fun doubleChannelHint() {
        DoubleChannelWebActivity.toDoubleChannelWebActivity(this)
    }

    /**
     * Adds up the sizes of the internal files dir, the cache dir and the external "games" dir,
     * then formats the total with CleanupCache.getFormatSize.
     */
    private fun getDataSize(): String {
        val files = filesDir
        val cache = cacheDir
        val download = App.app.deviceContext.getExternalFilesDir("games")

        var dataSize: Double = 0.0

        dataSize += CleanupCache.getDirSize(files)
        dataSize += CleanupCache.getDirSize(cache)
        dataSize += CleanupCache.getDirSize(download)


        return CleanupCache.getFormatSize(dataSize)

    }

    //退出登录
    private fun exitLogin() {
        // Local login state is cleared only after the server confirms the logout.
        NetWokeAgent.postUserLogout(object : SimpleJsonResponseHandler() {
            override fun success() {
                LoginManger.exitLogin(this@MoreSettingActivity)
            }

            override fun begin() {
                super.begin()
                // The overlay covers cl_content with the transparency_80 color until end hides it.
                mLoadingUtils.showLoading(findViewById<ConstraintLayout>(R.id.cl_content), R.color.transparency_80)
            }

            override fun end() {
                super.end()
                mLoadingUtils.hideLoading()
            }
        })
    }

    companion object {
        /**
         * Starts this screen from any Context.
         */
        fun toMoreSettingActivity(context: Context) {
            context.startActivity(Intent(context, MoreSettingActivity::class.java))
        }
    }

}

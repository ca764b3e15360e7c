/*
 * Runs the About screen: it shows the app version, support and agreement links, and an update
 * check, and hides several gesture-triggered developer entries. Taps on the logo and on the
 * version label are counted in fields shared across listeners, and both read lastLogoClickTime, so
 * a tap on one restarts the one-second window for the other. The version row first counts rapid
 * taps to toggle an update-mode preference. Once the server version check passes, its listener is
 * replaced so a tap downloads the package on a worker thread and hands the finished file to the
 * installer.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.ErrNoFailedResult
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.AppUpdateData
import com.zaldelia.cntun.ui.widget.NavBarView
import com.zaldelia.cntun.utils.AlertDialogUtils
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.utils.VersionUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import com.belvitec.sharedcommon.log.AccelerateLogListActivity
import com.belvitec.sharedcommon.log.LogMoreActivity
import java.io.File

class AboutUsActivity : BaseNavbarActivity(), View.OnClickListener {

    //监听加速日志入口次数
    private var hideCount = 0

    /**
     * Time of the previous tap on either the logo or the version label, used to decide whether a
     * tap continues a run.
     */
    private var lastLogoClickTime = 0L

    /**
     * Count of rapid taps on the version label; separate from hideCount but sharing
     * lastLogoClickTime.
     */
    private var hideIndex = 0

    override fun nabBarTitle(): String {
        return resources.getString(R.string.title_aboutus)
    }

    override fun initChildView(savedInstanceState: Bundle?) {
        // initLogEntrance sets the logo's tap counter, and the long-press listener set further
        // down reads the same hideCount.
        initLogEntrance()
        initLogMore()
        findViewById<NavBarView>(R.id.navbar).setBackgroundResource(R.color.white)
        findViewById<NavBarView>(R.id.navbar).setBackImageResource(R.mipmap.icon_back_black)
        findViewById<NavBarView>(R.id.navbar).setTitleColor(R.color.text_black)
        StatusBarUtils.setStatusTextColor(true, this)
        //改变状态栏颜色
        StatusBarUtils.setStatusBarColor(this, R.color.transparent);

        findViewById<ConstraintLayout>(R.id.cl_about_us).setPadding(0,0,0,0)

        // Opens a custom-scheme deep link; if no activity handles it, startActivity throws and the
        // catch shows a toast instead.
        findViewById<TextView>(R.id.tv_item_qq).setOnClickListener {view->
            val intent = Intent()
            val url =
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DJpyr4ZRcof1FoghXa1Acyv-nQE2gVEtc"
            intent.data = Uri.parse(url)
            try {
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                //未安装QQ或者版本过低
                ToastUtil.shortToast("请安装新版QQ")
            }
        }

        findViewById<TextView>(R.id.tv_weixin).let {
            it.setOnClickListener {
                startActivity(Intent(this@AboutUsActivity,WechatFollowActivity::class.java))
            }
        }
        initRecyclerView()
        // sp is assigned after initRecyclerView sets the version-row listener, which only reads sp
        // on a later click through showAlertDialog.
        sp = getSharedPreferences("panda_sp", Context.MODE_PRIVATE)
        findViewById<ImageView>(R.id.iv_logo).setOnLongClickListener {
            // Reached only after exactly three quick taps. For example, taps at 0, 400 and 900 ms
            // leave hideCount at 3, and a long press then opens AppInfoActivity; any other count
            // just resets to 0. Returning true keeps the long press from also firing a click.
            if (hideCount==3) {
                hideCount=0
                AppInfoActivity.toAppInfoActivity(this)
            }
            hideCount=0
            return@setOnLongClickListener true
        }
    }


    private  fun initLogEntrance() {
        findViewById<ImageView>(R.id.iv_logo).let {
            it.setOnClickListener(View.OnClickListener {
                val temp = System.currentTimeMillis()
                // A tap within one second of the previous one extends the run; a slower tap starts
                // a new run at 1.
                if (temp - lastLogoClickTime < 1000) {
                    hideCount++
                } else {
                    hideCount = 1
                }
                lastLogoClickTime = temp
                // Opens the log list on the fifth quick tap only; a sixth quick tap makes the
                // count 6 and opens nothing until the run restarts.
                if (hideCount == 5) {
                    startActivity(Intent(this@AboutUsActivity, AccelerateLogListActivity::class.java))
                }
            })
        }

    }


    private fun initLogMore() {
        findViewById<TextView>(R.id.tv_now_version_start).let {
            it.setOnClickListener(View.OnClickListener {
                val temp = System.currentTimeMillis()
                if (temp - lastLogoClickTime < 1000) {
                    hideIndex++
                } else {
                    hideIndex = 1
                }
                lastLogoClickTime = temp
                // Same rule as the logo: the fifth tap with gaps under one second opens the log
                // detail screen.
                if (hideIndex == 5) {
                    startActivity(Intent(this@AboutUsActivity, LogMoreActivity::class.java))
                }
            })
        }

    }


    /**
     * Rolling window of the last five click times, oldest first; starts as zeros.
     */
    var counts = LongArray(5)
    fun switchGrayReleased() {
        // Shifts the stamps left, dropping the oldest, then stores now last. The dialog shows when
        // the oldest of the five is under one second old, i.e. five clicks within a second. For
        // example, stamps 5000, 5200, 5400, 5600 and 5800 give 5000 > 4800 and trigger it, and a
        // sixth click at 5900 triggers again, since 5200 > 4900.
        System.arraycopy(counts, 1, counts, 0, counts.size - 1);
        counts[counts.size - 1] = SystemClock.uptimeMillis();
        if (counts[0] > SystemClock.uptimeMillis() - 1000) {

            showAlertDialog()
        }
    }

    lateinit var sp: SharedPreferences
    private var selfUpdateMode: String = "0"//0 自动更新主包 1 自动更新灰度包

    private fun showAlertDialog(){
        // Re-read on every dialog so the prompt reflects the stored value. The positive button
        // writes "1" when the value was "0", and "0" for any other value.
        selfUpdateMode = sp.getString("selfUpdateMode", "0").toString()
        AlertDialogUtils.getAlertDialogBuilderAutoSize(this@AboutUsActivity)
            .setMessage("切换至${if(selfUpdateMode == "0") "灰度？" else "正式？"}")
            .setPositiveButton("是"
            ) { p0, p1 ->
                ToastUtil.shortToast("切换至${if(selfUpdateMode == "0") "灰度" else "正式"}")
                sp.edit().putString("selfUpdateMode",if(selfUpdateMode == "0") "1" else "0").apply()
            }.setNeutralButton("否", null)
            .setCancelable(false)
            .create()
            .show()
    }


    /**
     * Sets the default version-row listener (the mode-toggle counter) before the network call; a
     * successful check may replace it later.
     */
    override fun initRecyclerView() {
        super.initRecyclerView()
        findViewById<ConstraintLayout>(R.id.cl_new_version).let {
            it.setOnClickListener {
                switchGrayReleased()
            }
        }
        findViewById<TextView>(R.id.tv_now_version).let {
            it.setText("V3.34.323")
        }

        findViewById<TextView>(R.id.tv_item_weixin_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_item_privacy_agreement).setOnClickListener(this)

        // Compared with the server's version string; matches the label set above.
        val versionName = "3.34.323"
        NetWokeAgent.postAppVersion(object : JsonResponseHandler<AppUpdateData>() {
            override fun success(data: AppUpdateData) {

                // The row switches to downloading only when VersionUtil accepts data.version;
                // otherwise, and on errNoFailed, the counter listener stays.
                if (VersionUtil.checkVersion4Download(versionName, data.version)) {
                    findViewById<ConstraintLayout>(R.id.cl_new_version).let {
                        it.setOnClickListener { view ->
                            if (data.downloadUrl.length == 0) {
                                ToastUtil.shortToast("下载地址异常")
                                return@setOnClickListener

                            }
                            val url = data.downloadUrl
                            // The name keeps the leading slash, e.g. a URL ending in /pkg.apk
                            // gives "/pkg.apk".
                            val fileName = data.downloadUrl.substring(data.downloadUrl.lastIndexOf("/"))
                            startDownload(url,fileName)
                        }
                    }

                }
            }

            override fun errNoFailed(data: ErrNoFailedResult?) {

            }
        })
    }

    fun openUrl(uriStr: String) {
        val uri = Uri.parse(uriStr)
        val it = Intent(Intent.ACTION_VIEW, uri)
        startActivity(it)
    }

    /**
     * Builds an okdownload task that saves into the upgrade folder under the app's external files
     * directory, then runs it on a new thread.
     */
    fun startDownload(url:String, fileName: String) {
        val inputFile = getExternalFilesDir("upgrade")
        val task = DownloadTask.Builder(url, inputFile!!)
            .setFilename(fileName)
            // the minimal interval millisecond for callback progress
            .setMinIntervalMillisCallbackProcess(30)
            // download again even if the same task has already completed in the past.
            .setPassIfAlreadyCompleted(false)
            .build()

        val runable = Runnable {
           // execute blocks until the task ends, which is why it runs on the new thread rather
           // than the main thread.
           task.execute(object : DownloadListener2(){
               override fun taskStart(task: DownloadTask) {
                   ToastUtil.shortToast("开始下载")
               }

               override fun taskEnd(
                   task: DownloadTask,
                   cause: EndCause,
                   realCause: java.lang.Exception?
               ) {
                   // Any end other than COMPLETED, such as an error or a cancel, returns without
                   // installing.
                   if (cause != EndCause.COMPLETED) {
                       return
                   }
                   // Rebuilds the path from the same directory and fileName used when the task was
                   // built.
                   VersionUtil.install(this@AboutUsActivity, File(getExternalFilesDir("upgrade")!!.path + "/" + fileName))
               }

           })
        }
        Thread(runable).start()

    }

    private fun pingfenAction() {
        // Opens the store listing for this app's own package through the market scheme.
        val uri = Uri.parse("market://details?id=${packageName}")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Looks up this package's ApplicationInfo and returns its label as a String.
     */
    fun getApplicationName(): String {
        var applicationInfo: ApplicationInfo? = null
        var pm: PackageManager? = null
        try {
            pm = applicationContext.packageManager
            applicationInfo = pm!!.getApplicationInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return pm!!.getApplicationLabel(applicationInfo!!) as String
    }

    override fun onClick(view: View?) {
        // Routes the two agreement rows, which register this activity as their listener; other ids
        // and a null view do nothing.
        when(view?.id){
            R.id.tv_item_weixin_agreement->{
                ProtocolWebActivity.toProtocolWebActivity(this@AboutUsActivity)

            }
            R.id.tv_item_privacy_agreement->{
                PrivacyPolicyWebActivity.toPrivacyPolicyWebActivity(this@AboutUsActivity)
            }
        }
    }

    override fun getChlidLayoutId(): Int = R.layout.activity_about_us
}

/*
 * Sets up the application process. onCreate initialises storage, logging, network monitoring, the
 * database, HTTP DNS, theme state, request parameters, the outbound IP lookup and a bundled IP
 * data file, in a fixed order. A provider bound in initHttp adds encrypted device and session
 * values to GET parameters, reading netIP, which a background coroutine fills in later. Other code
 * reaches the instance through the companion's app or mInstance, both assigned in onCreate, and
 * may then call initSDK, getWXAPI and listenForPackageChanges.
 */
package com.zaldelia.cntun

import android.app.ActivityManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils

import androidx.appcompat.app.AppCompatDelegate

import cat.ereza.customactivityoncrash.config.CaocConfig

import com.blankj.utilcode.util.SPUtils
import com.facebook.stetho.Stetho
import com.zaldelia.cntun.base.AppManager
import com.zaldelia.cntun.common.constant.Config
import com.zaldelia.cntun.common.netwoke.HttpClient
import com.zaldelia.cntun.common.netwoke.HttpUtils
import com.zaldelia.cntun.common.netwoke.IPhoneInfoProvider
import com.zaldelia.cntun.common.utils.EncryptUtils
import com.zaldelia.cntun.common.utils.SharedPreferencesUtil
import com.zaldelia.cntun.core.Core
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.model.OrderIpItem
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.patch.ApkRemovingPatch
import com.zaldelia.cntun.ui.LoginManger
import com.zaldelia.cntun.ui.mvvm.panda.Panda2Activity
import com.zaldelia.cntun.utils.DeviceContext
import com.zaldelia.cntun.utils.IP
import com.zaldelia.cntun.utils.LogToFile
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.utils.VersionUtil
import com.kongqw.network.monitor.NetworkMonitorManager
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.tencent.msdk.dns.DnsConfig
import com.tencent.msdk.dns.MSDKDnsResolver
import com.belvitec.sharedcommon.log.AccelerateLogUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.litepal.LitePal

class App : Application() {
    private var mWXAPI: IWXAPI? = null
    /**
     * Lateinit and only assigned near the end of onCreate, so reading this or setListPaths earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var setGameDowns:MutableMap<String, GameListData>
    lateinit var setListPaths :MutableMap<String, String>
    /**
     * Empty until the coroutine started by initNetIP finishes, so requests made before then send
     * an encrypted empty string as the ip parameter.
     */
    var netIP = ""
    var quantou_url = ""
    var source_mobile = ""
    var target_mobile = ""
    var source_signup_sdk_min = ""
    var target_signup_sdk_min = ""
    var source_analytics = ""
    var target_analytics = ""
    var orderIpList = listOf<OrderIpItem>()
    var isDarkTheme = false
    var isDownload = false
    /**
     * Delegates to isDownload through a property reference, so both names read and write one
     * value; the renamed setter keeps its JVM name apart from other members.
     */
    @set:JvmName("setDownloadValue") var download by this::isDownload

    private var isSDKInitialized = false
    var vipSelectIndex = 0
    /**
     * The JvmName keeps this method's JVM signature apart from the setter Kotlin generates for the
     * vipSelectIndex property.
     */
    @JvmName("setVipSelectIndexValue") fun setVipSelectIndex(index: Int) { vipSelectIndex = index }

    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // Below API 24 the application itself is used, otherwise a DeviceContext wrapper
    val deviceContext: Context by lazy {
        if (Build.VERSION.SDK_INT < 24) this else DeviceContext(this)
    }

    /**
     * Looked up with GET_SIGNATURES on first access only, then cached for the life of the process.
     */
    val info: PackageInfo by lazy {
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
    }

    override fun onCreate() {
        super.onCreate()
        // MMKV
        MMKV.initialize(this)
        Core.init(this, Panda2Activity::class)
        // Set after MMKV and Core are initialised; the request provider and
        // listenForPackageChanges read app later through the companion.
        app = this
        mInstance = this
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        LogToFile.init(this)
        NetworkMonitorManager.getInstance().init(this)
        LitePal.initialize(this)
        AccelerateLogUtil.init(this)
        initHttpDns()
        initThemeState()
        initHttp()
        initNetIP()
        initIPIP()
        setGameDowns = mutableMapOf()
        setListPaths = HashMap()
        initPatch()
    }

    /**
     * Configures the resolver for HTTPS lookups with a 2000 ms timeout, log level 2, reporting on
     * and one domain resolved ahead of use.
     */
    fun initHttpDns() {
        val value = DnsConfig.Builder()
            .dnsId("YOUR_DNS_ID")
            .https()
            .token("YOUR_DNS_TOKEN")
            .logLevel(2)
            .timeoutMills(2000)
            .preLookupDomains("api.service.example")
            .enableReport(true)
            .build()
        MSDKDnsResolver.getInstance().init(this, value)
    }

    private fun getProcessName(context: Context?): String? {
        if (context == null) {
            return null
        }
        val runningApps = (context.getSystemService(ACTIVITY_SERVICE) as ActivityManager)
            .runningAppProcesses

        for (appProcessInfo in runningApps) {
            if (appProcessInfo.pid == android.os.Process.myPid()) {
                return appProcessInfo.processName
            }
        }

        return null
    }

    private fun initPatch() {
        ApkRemovingPatch.init()
    }

    private fun initBaiDuSDK() {
    }


    fun initSDK() {
        // The flag makes repeat calls return at once, so Stetho and the crash screen config are
        // set up at most once per process.
        if (isSDKInitialized) return
        isSDKInitialized = true
        stethoInitialize()
        initBaiDuSDK()
        // The crash screen is on only when the stored boolean under caoc_config_key is true; it
        // defaults to off.
        CaocConfig.Builder.create()
            .enabled(SharedPreferencesUtil.getBoolean("caoc_config_key", false))
            .apply()
    }

    /**
     * Reads the night bits of the current uiMode once at start; the flag is only ever set to true
     * here and is not reset on later configuration changes.
     */
    private fun initThemeState() {
        val flag =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK // 获取当前主题
        if (flag == Configuration.UI_MODE_NIGHT_YES) {
            isDarkTheme = true // 当前主题是深色
        }
    }

    private fun initHttp() {
        HttpUtils.bindPhoneInfoProvider(object : IPhoneInfoProvider {
            override fun modifyForGet(url: String, params: MutableMap<String, String>) {
                // Each value is encrypted with a variant chosen by this flag: a URL containing
                // /v4/ gives false, any other URL gives true.
                val notV4 = !url.contains("/v4/")
                var token = ""
                // The token is added only for a logged-in user with a non-empty token; otherwise
                // no token key is put into params.
                if (UserLoginInfo.getCurrent() != null) {
                    val userLoginInfo = UserLoginInfo.getCurrent()!!
                    token = if (!TextUtils.isEmpty(userLoginInfo.token)) {
                        EncryptUtils.encryptKey(ENCRYPT_KEY, userLoginInfo.token, notV4)
                    } else {
                        ""
                    }
                }
                params["version"] =
                    EncryptUtils.encryptKey(
                        ENCRYPT_KEY,
                        VersionUtil.getAppVersionName(app, packageName)!!,
                        notV4
                    )
                params["mask"] = EncryptUtils.encryptKey(
                    ENCRYPT_KEY,
                    Settings.System.getString(contentResolver, Settings.System.ANDROID_ID),
                    notV4
                )
                params["edition"] =
                    EncryptUtils.encryptKey(ENCRYPT_KEY, "default", notV4)
                // Flavors whose name contains official send publish_channel 6; all others send 7.
                if (Config.FLAVOR.contains("official")) {
                    params["publish_channel"] = EncryptUtils.encryptKey(ENCRYPT_KEY, "6", notV4)
                } else {
                    params["publish_channel"] =
                        EncryptUtils.encryptKey(ENCRYPT_KEY, "7", notV4)
                }
                params["ip"] = EncryptUtils.encryptKey(ENCRYPT_KEY, netIP, notV4)
                params["platform"] = EncryptUtils.encryptKey(ENCRYPT_KEY, "1", notV4)
                params["channel"] =
                    EncryptUtils.encryptKey(ENCRYPT_KEY, "default", notV4)
                if (!TextUtils.isEmpty(token)) params["token"] = token
                params["os_version"] =
                    EncryptUtils.encryptKey(ENCRYPT_KEY, Config.SDK_VERSION, notV4)
                params["sdk_int"] =
                    EncryptUtils.encryptKey(ENCRYPT_KEY, Config.SDK_INT.toString(), notV4)
                params["device_name"] =
                    EncryptUtils.encryptKey(ENCRYPT_KEY, Config.DEVICE_NAME, notV4)
            }
        })
        // When a request reports an expired token, the user is told and logged out from the
        // activity currently on top.
        HttpUtils.bindTokenExpired {
            ToastUtil.shortToast("登录过期,重新登录")
            LoginManger.exitLogin(AppManager.getAppManager().currentActivity())
        }
        // Proxy use comes from the stored run_proxy_key boolean, default false; the safe call
        // skips this when instance() returns null.
        HttpClient.instance()?.setShouldRunOnProxy(
            SharedPreferencesUtil.getBoolean(
                "run_proxy_key", false
            )
        )
    }

    fun initNetIP() {
        // fetchNetIP runs on the IO dispatcher, then netIP is assigned on the main thread and
        // saved under OUT_IP_PARATER for later reads.
        GlobalScope.launch(Dispatchers.Main) {
            netIP = withContext(Dispatchers.IO) {
                fetchNetIP(this@App)
            }
            SPUtils.getInstance().put("OUT_IP_PARATER", netIP)
        }
    }

    private fun stethoInitialize() {
        val initializer = Stetho
            .newInitializerBuilder(this@App)
            .enableDumpapp(
                Stetho.defaultDumperPluginsProvider(
                    this@App
                )
            )
            .enableWebKitInspector(
                Stetho.defaultInspectorModulesProvider(
                    this@App
                )
            )
            .build()
        Stetho.initialize(initializer)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Registers a receiver for package added/removed events and invokes [callback] on them.
     */
    fun listenForPackageChanges(onetime: Boolean = true, callback: () -> Unit): BroadcastReceiver {
        // Only package add and remove broadcasts that carry a package: data URI match this filter.
        val intentFilter = IntentFilter("android.intent.action.PACKAGE_ADDED").apply {
            addAction("android.intent.action.PACKAGE_REMOVED")
            addDataScheme("package")
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // With onetime true the receiver unregisters itself before running callback, so it
                // fires once; otherwise the caller must unregister the returned receiver.
                if (onetime) {
                    app.unregisterReceiver(this)
                }
                callback()
            }
        }
        // Registers on the application object from the companion, so onCreate must have run first.
        app.registerReceiver(receiver, intentFilter)
        return receiver
    }


    /**
     * Creates and registers the API once; the context passed on the first call is the one used,
     * and later calls return the cached object.
     */
    fun getWXAPI(context: Context): IWXAPI {
        if (mWXAPI == null) {
            mWXAPI = WXAPIFactory.createWXAPI(context, Constant.WX_APP_ID, true)
            mWXAPI!!.registerApp(Constant.WX_APP_ID);
        }
        return mWXAPI!!
    }

    fun initIPIP() {
        var input: InputStream? = null
        var fos: FileOutputStream? = null
        // Android resolves this to the app's private files directory, where openFileOutput below
        // writes the same name.
        val file: File? = getFileStreamPath("xiongmao.dat")
        input = this.assets.open("xiongmao.dat") //文件名
        fos = this.openFileOutput("xiongmao.dat", Context.MODE_PRIVATE)

        try {
            // Copies the bundled asset into private storage in 2048-byte chunks until read returns
            // no bytes, whenever the file is missing or has zero length.
            if (file == null || !file.exists() || file.length() <= 0) {        //通过前面定义的File拿到文件状态，并判断是否存在
                val buffer = ByteArray(2048)
                var count = 0
                while ((input.read(buffer).also { count = it }) > 0) {
                    fos.write(buffer, 0, count)
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
            return
        } finally {
            input.close()
            fos?.close()
        }

        IP.load(file)
    }

    companion object {
        private const val ENCRYPT_KEY = "YOUR_ENCRYPT_KEY"
        /**
         * Lazy because app is not set until onCreate, and the package name is only known after
         * that.
         */
        private val TAG: String by lazy { "${app.packageName}.${App::class.simpleName}" }
        var curBase = 0L
        lateinit var app: App
        lateinit var mInstance: App
        /**
         * Renamed so they do not clash with the getters Kotlin generates for the lateinit app and
         * mInstance properties.
         */
        @JvmName("getAppValue") fun getApp() = app
        @JvmName("getMInstanceValue") fun getMInstance() = mInstance
    }


}

/*
 * Runs a per-game VPN: it builds a tunnel interface that only the selected game packages may use,
 * starts the native tunnel through Inter on that file descriptor, and tears everything down on an
 * Idle status event or on destroy. onStartCommand first gets accelerator info (cached or fetched),
 * then handleAcceleratorInfo builds the package list and picks a server node, and
 * handleBestServerNode passes it on to prepareSpeedUp, which establishes the interface and starts
 * the tunnel. Each stage posts an Error status event and stops if its input is missing. The
 * tunnel's callbacks fill the concurrent statistic maps, and a 3-minute timer drains them through
 * postTecentLog.
 */
package com.zaldelia.cntun.bg

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Network
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import com.blankj.utilcode.util.SPUtils
import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.common.retrofit.RetrofitHelper
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.core.ConnectUtils
import com.zaldelia.cntun.core.DataCache
import com.zaldelia.cntun.core.DataStore
import com.zaldelia.cntun.event.CertificationEvent
import com.zaldelia.cntun.event.VPNConnectStatusChangeEvent
import com.zaldelia.cntun.ext.extractDomainSafely
import com.zaldelia.cntun.ext.extractIpsSafely
import com.zaldelia.cntun.ext.extractIsForbiddenSafely
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.AcceleratorInfoData
import com.zaldelia.cntun.modelaction.GameListSelectAction
import com.zaldelia.cntun.modelaction.LocalGameAction
import com.zaldelia.cntun.utils.TencentLogUtils
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.xputils.rx.getBestNode
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belvitec.sharedcommon.log.AccelerateLogUtil
import inter.IProtected
import inter.Inter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class VpnFdService : VpnService() {

    /**
     * Created on the first successful tunnel start and shut down with shutdownNow in onDestroy,
     * which interrupts the traffic loop.
     */
    private var executorService: ExecutorService? = null
    /**
     * Handle of the running traffic loop; it is cancelled before a new loop is submitted, so at
     * most one loop from this service reports traffic at a time.
     */
    private var trafficFuture: Future<*>? = null
    /**
     * Timer that calls postTecentLog every 3 minutes; onStartCommand disposes the previous one
     * before subscribing again.
     */
    var sDisposable: Disposable? = null
    /**
     * Counter values from the previous traffic sample, so the notification shows per-second deltas
     * rather than running totals.
     */
    var lastUpTotal: Long = 0
    var lastDownTotal: Long = 0
    private var notification: VpnServiceNotification? = null

    companion object {

        private const val PRIVATE_VLAN4_CLIENT = "10.0.0.2"

        private const val PRIVATE_VLAN4_ROUTER = "8.8.8.8"
        private const val PRIVATE_VLAN6_CLIENT = "fdfe:dcba:9876::1"
        private const val VPN_MTU = 1500

        private val TAG: String = App.app.packageName + "." + VpnFdService::class.simpleName
    }

    /**
     * Handed to Inter.startTun as its IProtected implementation.
     */
    val protect: ProtecteFd = ProtecteFd(this)
    private var metered = false
    var vpnInterface: ParcelFileDescriptor? = null

    /**
     * Only when this is true does changing underlyingNetwork push the new value to the system.
     */
    private var active = false
    /**
     * On API 22 and above, setting this while active forwards the derived underlyingNetworks array
     * to setUnderlyingNetworks.
     */
    private var underlyingNetwork: Network? = null
        set(value) {
            field = value
            if (active && Build.VERSION.SDK_INT >= 22)
                setUnderlyingNetworks(underlyingNetworks)
        }
    /**
     * Yields null on API 28 when metered is set, otherwise a one-element array holding
     * underlyingNetwork, or null when no network is set.
     */
    private val underlyingNetworks
        get() = if (Build.VERSION.SDK_INT == 28 && metered) null else underlyingNetwork?.let {
            arrayOf<Network>(
                it
            )
        }
    /**
     * Taken from the "dns" intent extra, or empty when the extra is absent; it is only passed
     * along in uploadSpeedLog.
     */
    private var dns = ""
    /**
     * Entries joined by uploadSpeedLog and cleared under its own lock after a successful upload.
     */
    val logs: MutableList<String> by lazy {
        mutableListOf()
    }
    /**
     * Per-domain hit counts, incremented by both the domain callback and the parsed-domain
     * callback of the tunnel, and drained by postTecentLog.
     */
    private val domainMap = ConcurrentHashMap<String, Int>()

    /**
     * Counts keyed by the value the first tunnel callback passes as domain, alongside protoMap.
     */
    private val ipMap = ConcurrentHashMap<String, Int>()

    /**
     * Latest protocol label for each key of ipMap: "udp" when the tunnel reports proto 1, "tcp"
     * for any other value.
     */
    private val protoMap = ConcurrentHashMap<String,String>()

    /**
     * Latest IP string extracted for each parsed domain; later reports overwrite earlier ones.
     */
    private val domainIpMap = ConcurrentHashMap<String,String>()

    /**
     * Latest forbidden flag string extracted for each parsed domain.
     */
    private val forbiddenMap = ConcurrentHashMap<String,String>()

    /**
     * Copied from the accelerator config's debug flag in handleAcceleratorInfo.
     */
    private var shouldReportDebugDns: Boolean = false

    /**
     * Delivered on the main thread. Only the Idle status acts: it closes and clears the interface,
     * stops the tunnel and stops the service. Because vpnInterface is already null here, the later
     * onDestroy skips its own close and stopTun block.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVpnChangeEvent(event: VPNConnectStatusChangeEvent) {
        when (event.status) {
            ConnectUtils.State.Idle -> {
                try {
                    vpnInterface?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                vpnInterface = null
                Inter.stopTun()
                Log.i("1","代理关闭 ")
                stopSelf()
            }

            else -> {}
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdownNow interrupts the traffic thread, so its sleep throws and the loop ends.
        executorService?.shutdownNow()
        sDisposable?.dispose()
        sDisposable = null
        notification?.destroy()
        // Only runs when the interface is still open, so Inter.stopTun is not called a second time
        // after an Idle event has already handled it.
        vpnInterface?.let {
            try {
                it.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            vpnInterface = null
            Inter.stopTun()
        }
        EventBus.getDefault().unregister(this)

    }

    /**
     * Packages allowed through the tunnel. It is rebuilt on each accelerator info and persisted as
     * newline-joined text under "game_individual".
     */
    val sppeedPackagename: MutableList<String> = mutableListOf()


    /**
     * Looks up local games for the given package name and appends every returned pkgname not
     * already listed. The size-1 and multi-item branches add the same things, and an empty result
     * adds nothing.
     */
    private fun toSppeedGamePackageName(packgeName: String) {
        val list = LocalGameAction.localGameListQuery(packgeName)
        if (list.size > 1) {
            for (lite in list) {
                if (!sppeedPackagename.contains(lite.pkgname)) {
                    sppeedPackagename.add(lite.pkgname)
                }
            }
        } else if (list.isNotEmpty() && list.size == 1 && !sppeedPackagename.contains(list[0].pkgname)) {
            sppeedPackagename.add(list[0].pkgname)
        }
    }



    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.apply {
            dns = getStringExtra("dns") ?: ""
            if (dns.isNullOrEmpty()) {
                Log.w(TAG, "get dns from intent failed")
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val builder = Builder()
            .setSession("golinkcn")
            .setMtu(VPN_MTU)
            .addAddress(PRIVATE_VLAN4_CLIENT, 32)
            .addDnsServer(
                PRIVATE_VLAN4_ROUTER,
            )

        builder.addAddress(PRIVATE_VLAN6_CLIENT, 126)
        // route all traffic to VPN
        builder.addRoute("0.0.0.0", 0)

        // Cached accelerator info skips the network call. Otherwise the call result is handled on
        // the main thread, and a failure posts Error; result code 2 also posts a
        // CertificationEvent.
        var acceleratorInfo: AcceleratorInfoData? =
            (DataCache.acceleratorInfoLiveData.value)

        if (acceleratorInfo != null) {
            Log.d("-----jiasubeizhi------y", acceleratorInfo.clientConfig)
            handleAcceleratorInfo(acceleratorInfo, builder)
        } else {
            val xmgameidLog = DataStore.xmgameidLog
            Log.d("-----jiasubeizhi------y", xmgameidLog)
            RetrofitHelper.v4Service.acceleratorGlobal(xmgameidLog)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isOk) {
                        acceleratorInfo = it.data
                        Log.d("-----jiasubeizhi------y", acceleratorInfo.toString())
                        handleAcceleratorInfo(acceleratorInfo!!, builder)
                    } else {
                        ToastUtil.shortToast(it.msg)
                        if (it.code == 2) {
                            EventBus.getDefault().post(CertificationEvent())
                        }
                        Log.w(
                            TAG,
                            "get accelerator failed , result : ${it}"
                        )
                        EventBus.getDefault()
                            .post(VPNConnectStatusChangeEvent(ConnectUtils.State.Error))
                    }
                }, {
                    Log.e(TAG, "get accelerator failed", it)
                    EventBus.getDefault()
                        .post(VPNConnectStatusChangeEvent(ConnectUtils.State.Error))
                })
        }

        //启动定时任务, 每3分钟上报一次日志
        sDisposable?.dispose()
        // Fires first 3 minutes after subscription and then every 3 minutes until disposed.
        sDisposable = Observable.interval(3, TimeUnit.MINUTES)
            .doOnDispose {
            }
            .doOnError {
                Log.d(
                    "TraceServiceImpl",
                    it.message ?: ""
                )
            }
            .subscribe {
                //开启定时任务
                postTecentLog()
            }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Rejects configs without a main package name. The main package comes first in the list, and
     * every ext_pkgname is added after any local games that match it. The text saved to SPUtils
     * here is what prepareSpeedUp reads back to allow applications.
     */
    private fun handleAcceleratorInfo(
        acceleratorInfo: AcceleratorInfoData,
        builder: Builder
    ) {
        shouldReportDebugDns = acceleratorInfo.config.debug

        val gameConfig = acceleratorInfo.gameConfig
        if (gameConfig.pkgname.isNullOrEmpty()) {
            Log.e(TAG, "has no game_config")
            EventBus.getDefault()
                .post(VPNConnectStatusChangeEvent(ConnectUtils.State.Error))
            return
        }

        sppeedPackagename.clear()
        sppeedPackagename.add(gameConfig.pkgname)
        // The extra name itself is appended without a contains check, so it can appear twice if
        // the local query also returned it; addAllowedApplication is then simply called twice for
        // it.
        gameConfig.ext_pkgname.forEach {
            toSppeedGamePackageName(it)
            sppeedPackagename.add(it)
        }

        SPUtils.getInstance().put("game_individual", sppeedPackagename.joinToString("\n"))


        // A cached best node is used as is. Otherwise getBestNode picks one from nodeList, and an
        // empty list or a failed pick posts Error.
        val bestServerNode = DataCache.bestNodeInfoLiveData.value

        if (bestServerNode != null) {
            handleBestServerNode(bestServerNode, acceleratorInfo, builder)
        } else {
            val nodeList = acceleratorInfo.nodeList
            if (nodeList.isNotEmpty()) {
                val currentTimeMillis = System.currentTimeMillis()
                Observable.fromIterable(nodeList).getBestNode()
                    .subscribe({
                        LogUtils.d("the best node is ${it.serverIp} , cost time : ${System.currentTimeMillis() - currentTimeMillis}")
                        handleBestServerNode(it, acceleratorInfo, builder)
                    }, {
                        it.printStackTrace()
                        Log.e(TAG, "get best node failed")
                        EventBus.getDefault()
                            .post(VPNConnectStatusChangeEvent(ConnectUtils.State.Error))
                    })
            } else {
                Log.e(TAG, "node list is empty")
                EventBus.getDefault()
                    .post(VPNConnectStatusChangeEvent(ConnectUtils.State.Error))
            }
        }
    }

    /**
     * Records the chosen node's id, address and latency in DataStore, then starts the tunnel
     * against its IP and proxyMode5port.
     */
    private fun handleBestServerNode(
        bestServerNode: AcceleratorInfoData.ServerNode,
        acceleratorInfo: AcceleratorInfoData,
        builder: Builder
    ) {

        DataStore.bestServerNodeId = bestServerNode.id
        DataStore.bestServerAddress = bestServerNode.serverIp
        DataStore.bestServerLatency = bestServerNode.latency

        prepareSpeedUp(
            acceleratorInfo.clientConfig,
            builder,
            bestServerNode.serverIp,
            bestServerNode.proxyMode5port
        )
    }


    /**
     * Requires a non-empty client config. It allows the saved packages, establishes the interface,
     * turns the config into a StCmd with the interface fd, starts the native tunnel and, on return
     * code 100, reports Connected and starts the traffic loop.
     */
    private fun prepareSpeedUp(
        clienConfig: String,
        builder: Builder,
        serverIp: String? = null,
        serverPort: Int = 0
    ) {
        if (clienConfig.isNotEmpty()) {
            // Reads the package list from SPUtils rather than sppeedPackagename. For example,
            // "com.a\ncom.b" allows com.a and com.b; a package that is not installed is logged and
            // skipped.
            val game_individual = SPUtils.getInstance().getString("game_individual", "")
            val split = game_individual.split("\n")
            var allowed = 0
            split.forEach {
                if(it.isNotEmpty())
                {
                    Log.d("-----Log------", it)
                    try {
                        builder.addAllowedApplication(it)
                        allowed++
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.w(TAG, "package not installed: $it")
                    }
                }
            }
            // With none of the listed games installed the tunnel would carry every app's traffic.
            if (allowed == 0 && split.any { it.isNotEmpty() }) {
                EventBus.getDefault().post(VPNConnectStatusChangeEvent(ConnectUtils.State.Error))
                return
            }
            // A previous interface from an earlier start is closed before a new one is
            // established.
            try {
                vpnInterface?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The session name is replaced here. establish returns null when the app does not hold
            // VPN permission, which is reported as Error.
            vpnInterface = builder.setSession("vpn").establish()
            if (vpnInterface == null) {
                Log.e(TAG, "establish vpn interface failed")
                EventBus.getDefault()
                    .post(VPNConnectStatusChangeEvent(ConnectUtils.State.Error))
                return
            }

            // Path of ip2region.db in the app's private files directory, handed to the tunnel
            // config as its ip database path.
            val fileStreamPath = this.getFileStreamPath("ip2region.db")

            val gson = GsonBuilder()
                .setPrettyPrinting()
                .create()

            // createStCmd can throw JSONException when the client config lacks either domain
            // array; nothing here catches it.
            val stCmd = createStCmd(serverIp, serverPort, clienConfig, vpnInterface!!.fd, fileStreamPath.absolutePath)
            stCmd.isDebug = true
            stCmd.dnsDebug = true
            Log.i("1",gson.toJson(stCmd))
            // The same pretty-printed command JSON that is passed to startTun is also stored under
            // "panduan_s_json".
            SPUtils.getInstance().put("panduan_s_json",gson.toJson(stCmd))
            val json = gson.toJson(stCmd)

            Log.d("--------json====", json)
            val gameSelectQueryEntity = GameListSelectAction.gameSelectQueryLast()
            val areaName = gameSelectQueryEntity?.areaName ?: "unknown"
            val gameName = gameSelectQueryEntity?.select_gname ?: "unknown"
            AccelerateLogUtil.logAccelerateConfig(json, gameName, areaName)

            // The three lambdas are the tunnel's callbacks. Each returns early on an empty string,
            // so blank values never become map keys.
            val startTun = Inter.startTun(
                json,
                stCmd.sdk_session_id,
                protect as IProtected,
                { proto, domain ->
                    if (domain.isNullOrEmpty()) {
                        return@startTun
                    }
                    var protoStr  = "tcp"
                    if (proto.toInt() == 1){
                        protoStr = "udp"
                    }
                    protoMap[domain] = protoStr
                    // compute increments atomically on the concurrent map: a first report stores
                    // 1, and a third report for the same key stores 3.
                    ipMap.compute(domain) { _, value ->
                        (value ?: 0) + 1
                    }
                },
                { domain ->
                    if (domain.isNullOrEmpty()) {
                        return@startTun
                    }
                    domainMap.compute(domain) { _, value ->
                        (value ?: 0) + 1
                    }
                },
                { s ->
                    if (s.isNullOrEmpty()) {
                        return@startTun
                    }
                    // The domain, IP and forbidden fields are each pulled from the raw callback
                    // string. The IP and forbidden values are stored only when a domain was also
                    // found.
                    val parsedDomain = extractDomainSafely(s)
                    // 记录获取到的域名
                    LogHelper.appendLog( App.mInstance, parsedDomain)

                    if (!parsedDomain.isNullOrEmpty()) {
                        // 缓存域名解析次数的更新
                        domainMap.compute(parsedDomain) { _, value ->
                            (value ?: 0) + 1
                        }
                    }
                    val ips = extractIpsSafely(s)
                    if (!ips.isNullOrEmpty() && !parsedDomain.isNullOrEmpty()) {
                        domainIpMap[parsedDomain] = ips
                    }
                    val isForbidden = extractIsForbiddenSafely(s)
                    if (!isForbidden.isNullOrEmpty() && !parsedDomain.isNullOrEmpty()) {
                        forbiddenMap[parsedDomain] = isForbidden
                    }
                },
            )
            // Only return code 100 counts as success; every other code is logged and reported as
            // Error.
            if (startTun.toInt() == 100) {
                EventBus.getDefault()
                    .post(VPNConnectStatusChangeEvent(ConnectUtils.State.Connected))
                // Notification channels exist only from API 26, so older versions skip creating
                // the "vpn" channel.
                if (Build.VERSION.SDK_INT >= 26) getSystemService(NotificationManager::class.java)
                    .createNotificationChannel(NotificationChannel("vpn", getString(R.string.forward_success), NotificationManager.IMPORTANCE_LOW))
                notification?.destroy()
                notification = VpnServiceNotification(this, "$gameName - $areaName", "vpn", true)
                if (executorService == null) {
                    executorService = Executors.newFixedThreadPool(5)
                }
                // cancel(true) interrupts a loop left from an earlier start before the new one
                // begins.
                trafficFuture?.cancel(true)
                trafficFuture = executorService!!.submit {
                    try {
                        while (true) {
                            if (Thread.interrupted()) {
                                break
                            }
                            Log.i(
                                "trafficUpdated",
                                "up:${Inter.getUpLoad()};down:${Inter.getDownLoad()}"
                            )
                            // Reports the change since the previous sample, once per second. For
                            // example, if the upload counter goes from 3000 to 5000 between
                            // samples, 2000 is shown. The counters are read again for the stored
                            // totals rather than reused.
                            notification?.trafficUpdated(Inter.getUpLoad() - lastUpTotal, Inter.getDownLoad() - lastDownTotal)
                            lastUpTotal = Inter.getUpLoad()
                            lastDownTotal = Inter.getDownLoad()
                            Thread.sleep(1000)
                        }
                    } catch (e: Exception) {
                    }
                }
            } else {
                Log.i("vpn", "startTun failed,code is $startTun")
                EventBus.getDefault()
                    .post(VPNConnectStatusChangeEvent(ConnectUtils.State.Error))
            }
        } else {
            Log.i("vpn", "has no client_config")
            EventBus.getDefault()
                .post(VPNConnectStatusChangeEvent(ConnectUtils.State.Error))
        }
    }


    /**
     * Builds the tunnel command from the client config JSON. Gson fills the StCmd fields, then the
     * interface fd and ip database path are set. The regular_black_domain and regular_white_domain
     * arrays are appended to the lists Gson produced.
     */
    @Throws(JSONException::class)
    fun createStCmd(serverIp: String?, serverPort: Int, clientConfig: String, fd: Int, path: String): StCmd {
        val cmd = Gson().fromJson(clientConfig, StCmd::class.java)
        cmd.tunFd = fd
        // The path is set only when the config produced an ipDb object.
        cmd.ipDb?.path = path

        // 获取黑域名列表
        val jsonobj = JSONObject(clientConfig)
        // getJSONArray throws JSONException when the key is missing or is not an array, which
        // aborts the whole build.
        val blackDomainArray = jsonobj.getJSONArray("regular_black_domain")
        val blackDomains = cmd.blackdomain as ArrayList<String>
        Log.d("---cdm-----",cmd.blackdomain.joinToString(","))
        if (cmd.sdk_session_id.isNullOrEmpty()) {
            if (serverIp != null) {
                cmd.proxyAddr = "$serverIp:$serverPort"
            }
            cmd.sdk_session_id = "11111111111111111111111111111111"
        }

        for (i in 0 until blackDomainArray.length()) {
            blackDomains.add(blackDomainArray[i].toString())
        }

        // 获取白域名列表
        val whiteDomainArray = jsonobj.getJSONArray("regular_white_domain")
        val whiteDomains = cmd.whitedomain as ArrayList<String>
        for (i in 0 until whiteDomainArray.length()) {
            whiteDomains.add(whiteDomainArray[i].toString())
        }
        return cmd
    }


    @Deprecated(
        "not use any more",
        replaceWith = ReplaceWith("TencentLogUtils.logDns"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Declared with error-level deprecation, so any call to it fails to compile. It joins the logs
     * with "|", for example ["a","b","c"] into "a|b|c", and posts them with the game id and dns.
     */
    fun uploadSpeedLog() {
        val xmgameidLog = DataStore.xmgameidLog
        val sb = StringBuilder()
        for (index in logs.indices) {
            sb.append(logs[index])
            if (index != logs.size - 1) {
                sb.append("|")
            }
        }
        val log: String = sb.toString()
        NetWokeAgent.postSpeedLog(
            xmgameidLog, dns, log,
            object : SimpleJsonResponseHandler() {
                override fun success() {
                    LogUtils.d("kytex", "加速日志上传成功")
                    // Clears under the list's lock only after the server accepts the upload, so
                    // failed uploads keep their entries for the next try.
                    synchronized(logs) {
                        logs.clear()
                    }
                }

                override fun failed(r: FailedResult) {
                    super.failed(r)
                    LogUtils.d("kytex", "加速日志上传失败" + r.toString())
                }
            })
    }

    /**
     * 取出并清空已记录的域名与IP统计, 有数据时上报腾讯日志
     */
    private fun postTecentLog() {
        // Any exception while draining or posting is logged and swallowed, so the 3-minute timer
        // subscription keeps running.
        try {
            // Copies, then removes what was copied, so each report covers one interval and counting
            // starts again from zero for the next.
            val snapshotDomainMap = ConcurrentHashMap(domainMap)
            val snapshotIpMap = ConcurrentHashMap(ipMap)
            val snapshotProtoMap = ConcurrentHashMap(protoMap)

            val snapshotDomainIpMap = ConcurrentHashMap(domainIpMap)
            val snapshotForbiddenMap = ConcurrentHashMap(forbiddenMap)
            // 从原始缓存中移除已取出的部分
            snapshotDomainMap.forEach { (k, v) -> domainMap.computeIfPresent(k) { _, cur -> if (cur > v) cur - v else null } }
            snapshotIpMap.forEach { (k, v) -> ipMap.computeIfPresent(k) { _, cur -> if (cur > v) cur - v else null } }
            // The two-argument remove deletes an entry only if its value is unchanged since the
            // snapshot, so values written after the copy survive.
            snapshotProtoMap.forEach { (k, v) -> protoMap.remove(k, v) }

            snapshotDomainIpMap.forEach { (k, v) -> domainIpMap.remove(k, v) }
            snapshotForbiddenMap.forEach { (k, v) -> forbiddenMap.remove(k, v) }

            // 有域名记录或者有IP记录, 就上报
            if (snapshotDomainMap.isNotEmpty() || snapshotIpMap.isNotEmpty()) {
                // Domain-side and IP-side data are each handed to TencentLogUtils, then posted
                // together in a single call.
                TencentLogUtils.initDomainTecentLog(snapshotDomainMap, snapshotDomainIpMap, snapshotForbiddenMap)
                TencentLogUtils.initIpTecentLog(snapshotIpMap, snapshotProtoMap)
                TencentLogUtils.postDomainIPLog()
            }

        } catch (e: Exception) {
            Log.e("--StaticService--", "postTecentLog error: ${e.message}", e)
            e.printStackTrace()
        }
    }




}

/*
 * Drives one game's acceleration session for a screen: it loads the last selected game, fetches
 * accelerator info from the server, picks a best node, and then either asks for a VPN start or
 * stops a running session. Results reach the screen through LiveData fields and the integer codes
 * in eventData, while EventBus events, some of which this class posts itself, update stateData and
 * trigger stop or certification. Once connected, two Rx interval loops run: a 5-second ping loop
 * that feeds the latency and loss counters, and a 3-second heartbeat loop that reports every 40
 * samples. initData must run first, because most methods read gameSelectItemData; onCleared
 * unregisters from EventBus and disposes both loops.
 */
package com.zaldelia.cntun.ui.mvvm.panda

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.SPUtils
import com.zaldelia.cntun.App
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.ErrNoFailedResult
import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.common.retrofit.RetrofitHelper
import com.zaldelia.cntun.common.utils.EncryptUtils
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.core.ConnectUtils
import com.zaldelia.cntun.core.DataCache
import com.zaldelia.cntun.core.DataStore
import com.zaldelia.cntun.event.AppRemovedEvent
import com.zaldelia.cntun.event.CertificationEvent
import com.zaldelia.cntun.event.GameStopEvent
import com.zaldelia.cntun.event.StopConnectEvent
import com.zaldelia.cntun.event.VPNConnectStatusChangeEvent
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.AcceleratorInfoData
import com.zaldelia.cntun.model.ConnectStopData
import com.zaldelia.cntun.modelaction.GameListSelectAction
import com.zaldelia.cntun.modelaction.GameNoticeAction
import com.zaldelia.cntun.modelaction.GameProfileAction
import com.zaldelia.cntun.modelaction.LocalGameAction
import com.zaldelia.cntun.modelite.GameNoticeLite
import com.zaldelia.cntun.modelite.GameProfileLite
import com.zaldelia.cntun.modelite.GameSelectItemLite
import com.zaldelia.cntun.speedup.SpeedupNetRequest
import com.zaldelia.cntun.tools.CacheUtil
import com.zaldelia.cntun.utils.CommonUtil
import com.zaldelia.cntun.utils.TencentLogUtils
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.xputils.rx.getBestNode
import com.zaldelia.cntun.xputils.rx.normalContext
import com.google.gson.Gson
import com.stealthcopter.networktools.Ping
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

@Suppress("REDUNDANT_MODIFIER_FOR_TARGET", "ANNOTATION_USE_SITE_TARGET_ON_MULTIPLE")
class Panda2ViewModel : ViewModel() {

    companion object {

        /**
         * Log tag built from the application's package name plus the simple class name.
         */
        val TAG = App.app.packageName + '.' + Panda2ViewModel::class.simpleName

        /**
         * Codes 10 to 16 are posted into eventData for the screen to act on;
         * EVENT_COERCE_FACILITY_QUIT is sent when the accelerator request returns code 3.
         */
        const val EVENT_COERCE_FACILITY_QUIT = 10
        const val EVENT_INIT_ERROR = 11
        const val EVENT_REQUEST_START_VPN = 12
        const val EVENT_SHOW_SCORE = 13
        const val EVENT_DISCONNECT_STATUS = 14
        const val EVENT_REQUEST_FINISH_ACTIVITY = 15

        /** 请求开始进行实名认证 */
        const val EVENT_REQUEST_START_CERTIFICATION = 16
    }

    /** 游戏信息 **/
    val gameSelectItemData = MutableLiveData<GameSelectItemLite>()
    /** 预连接状态 */
    val preConnectStatusData = MutableLiveData<Boolean>().apply { value = false }
    /** 连接状态 */
    val stateData = MutableLiveData<ConnectUtils.State>().apply { value = ConnectUtils.State.Idle }
    /** 切换加速区域 */
    val isChangeAreaData = MutableLiveData<Boolean>().apply { value = false }
    /** 服务节点 */
    val serverIdData = MutableLiveData<String>().apply { value = "" }
    /** 全局加速地址 */
    val connectIpData = MutableLiveData<String>().apply { value = "" }
    /**
     * Set from the accelerator response on every successful check, even when the title is empty.
     */
    val noticeConfigTitleData = MutableLiveData<String>()
    val dnsData = MutableLiveData<String>().apply { value = "" }
    /** 是否显示Loading框，true显示，false隐藏 */
    val isShowLoadingData = MutableLiveData<Boolean>()
    /** 本地延迟值 */
    val localPingValueData = MutableLiveData<Int>()
    /** 服务器延迟值 */
    val serverPingValueData = MutableLiveData<Int>()
    /**
     * Counts ticks of the ping loop; startPingWork resets it to 0, and together with
     * pingMissingTimesData it yields the loss rate in postConnectHeartBeat.
     */
    val pingTimesData = MutableLiveData<Int>().apply { value = 0 }
    /**
     * Incremented when the server ping is unreachable or the ping stream errors.
     */
    val pingMissingTimesData = MutableLiveData<Int>().apply { value = 0 }

    /**
     * One channel for all EVENT_* codes; later codes may replace earlier ones before an observer
     * sees them.
     */
    val eventData = MutableLiveData<Int>()
    /**
     * Holds the inverse of StopConnectEvent.isStop, so true means the connection is not stopped.
     */
    val networkStateData = MutableLiveData<Boolean>()

    fun initData() {
        // The guard keeps repeated initData calls from registering twice, which EventBus would
        // otherwise reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // May be null, in which case postConnectCheck and postConnectStop return early.
        gameSelectItemData.value = GameListSelectAction.gameSelectQueryLast()
    }

    /**
     * Subscription of the 5-second ping loop; disposed and replaced by startPingWork.
     */
    private var sDisposable: Disposable? = null
    /**
     * Subscription of the 3-second heartbeat loop; connectedStatus checks it to decide whether the
     * loop must be restarted.
     */
    private var heartDisposable: Disposable? = null
    /**
     * Pings the pre-acceleration host three times with a 1-second timeout on the io scheduler,
     * then stores the time on the main thread; an unreachable host is stored as Int.MAX_VALUE.
     */
    private fun getSpeedUpBeforeLatency(address: String) {
        Observable.just(address)
                .map {
                    val ret = Ping.onAddress(address).setTimes(3).setTimeOutMillis(1000).doPing()
                    if (ret.isReachable) ret.timeTaken.toInt() else Int.MAX_VALUE
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ latency ->
                    DataStore.speedUpBeforeLatency = latency
                }, {
                    it.printStackTrace()
                    Log.e(TAG, "get speeding up before latency failed", it)
                })
    }

    /** 向服务器请求加速信息 */
    fun postConnectCheck(){
        // Nothing is requested without a selected game.
        val gameSelectItemLite = gameSelectItemData.value ?: return
        LogUtils.d("--00----00----"+gameSelectItemLite.selectItemId +"---00----"+gameSelectItemLite.select_pkgname+"---00---"+DataStore.xmgameidLog)
        Log.d("-----jiasubeizhi------", gameSelectItemLite.selectItemId.toString())
        DataStore.xmgameidLog = gameSelectItemLite.selectItemId
        // Clearing both caches first keeps observers from showing the previous game's node while
        // the new request is in flight.
        DataCache.acceleratorInfoLiveData.value = null
        DataCache.bestNodeInfoLiveData.value = null
        RetrofitHelper.v4Service.acceleratorGlobal(gameSelectItemLite.selectItemId)
                .normalContext()
                .subscribe({
                    if (it.isOk) {

                        val data = it.data!!

                        Log.d("-----jiasubeizhi------", Gson().toJson(data))

                        // These two addresses are pinged later: hostAgo by the local ping in
                        // startPingWork, and hostLater is kept alongside it.
                        DataStore.pingServerPostBefore = data.delay.hostAgo
                        DataStore.pingServerPostAfter = data.delay.hostLater

                        getSpeedUpBeforeLatency(data.delay.hostAgo)

                        noticeConfigTitleData.value = data.noticeConfig.title
                        // A notice is stored and the webview URL parameters are copied into App
                        // only when the title is non-empty.
                        if (data.noticeConfig.title.isNotEmpty()){
                            //插入到数据库
                            val notice = GameNoticeLite()
                            notice.notice_title = data.noticeConfig.title
                            notice.notice_url = data.noticeConfig.url
                            notice.select_game_id=gameSelectItemLite.selectItemId

                            //动态新增URL白名单参数
                            App.mInstance.quantou_url = data.noticeConfig.url
                            App.mInstance.source_mobile = data.noticeConfig.webviewFilter.qtUrl.sourceMobile
                            App.mInstance.target_mobile = data.noticeConfig.webviewFilter.qtUrl.targetMobile
                            App.mInstance.source_signup_sdk_min = data.noticeConfig.webviewFilter.qtUrl.sourceSignupSdkMin
                            App.mInstance.target_signup_sdk_min = data.noticeConfig.webviewFilter.qtUrl.targetSignupSdkMin
                            App.mInstance.source_analytics = data.noticeConfig.webviewFilter.qtUrl.sourceAnalytics
                            App.mInstance.target_analytics = data.noticeConfig.webviewFilter.qtUrl.targetAnalytics


                            GameNoticeAction.insertNotice(notice)
                        }
                        dnsData.value = data.gameConfig.dns
                        // Node selection continues only on this success path; any failure path
                        // ends in initError or an event.
                        dealSSConnectProfileInfo(data)
                    } else when (it.code) {
                        // Code 2 goes out as a CertificationEvent, which onCertificationEvent in
                        // this same object turns into EVENT_REQUEST_START_CERTIFICATION.
                        2 -> {
                            EventBus.getDefault().post(CertificationEvent())
                        }
                        3 -> {
                            eventData.postValue(EVENT_COERCE_FACILITY_QUIT)
                        }
                        else -> {
                            ToastUtil.shortToast(it.msg)
                            // Any other code shows the server message and then resets the
                            // pre-connect state through initError.
                            initError()
                        }
                    }
                }, {
                    // A transport failure is treated the same as an unknown error code.
                    Log.e(TAG, "get accelerator info failed", it)
                    initError()
                })
    }

    /**
     * Clears the pre-connect flag and tells subscribers to stop the game, identified by
     * mobile_game_id as an Int.
     */
    fun stopConnectVpn() {
        preConnectStatusData.postValue(false)
        EventBus.getDefault().post(GameStopEvent(gameSelectItemData.value!!.mobile_game_id.toInt()))
    }

    /**
     * Both values are posted, so this is safe to call from the Rx error callbacks whatever their
     * thread.
     */
    private fun initError() {
        eventData.postValue(EVENT_INIT_ERROR)
        preConnectStatusData.postValue(false)
    }

    /**
     * 处理加速信息，选择一个最优节点进行连接
     */
    private fun dealSSConnectProfileInfo(response: AcceleratorInfoData){
        // The response is cached before the null check, so it stays available even if no game is
        // selected.
        DataCache.acceleratorInfoLiveData.value = response
        val gameSelectItemLite = gameSelectItemData.value ?: return
        Observable.fromIterable(response.nodeList)
                .getBestNode()
                .normalContext()
                .subscribe({ info ->

                    DataStore.bestServerNodeId = info.id
                    // DataStore.bestServerAddress is the target of the server ping in
                    // startPingWork.
                    DataStore.bestServerAddress = info.serverIp
                    DataStore.bestServerLatency = info.latency

                    DataCache.bestNodeInfoLiveData.value = info

                    // The node id is encrypted, and that value is reused as the server id in logs,
                    // connectSuccess and the heartbeat.
                    val serverId = EncryptUtils.encryptKey("ENCRYPT_KEY_PLACEHOLDER", info.id.toString())
                    DataStore.xmServerIdLog = serverId
                    serverIdData.value = serverId
                    connectIpData.value = info.serverIp

                    // Stores the package name or names resolved by toSpeedGamePackageName; several
                    // local matches are joined by newlines.
                    SPUtils.getInstance().put("game_individual", toSpeedGamePackageName(response.gameConfig.pkgname))
                    // All stored profiles are deleted before the new one is built, so at most one
                    // can describe the chosen node.
                    GameProfileAction.gameProfileDelectAll()
                    val gameProfileItemLite = GameProfileLite()
                    gameProfileItemLite.profileId = info.id.toString()
                    gameProfileItemLite.profile_select_id = gameSelectItemLite.selectItemId
                    gameProfileItemLite.profile_port = info.proxyMode5port.toString()
                    gameProfileItemLite.profile_serverip = info.serverIp
                    // The server IP and the proxyMode5port value are also written to CacheUtil as
                    // strings.
                    CacheUtil.putServerIp(info.serverIp)
                    CacheUtil.putServerPort(info.proxyMode5port.toString())
                    // The heartbeat starts before toggle, so it is already running whether toggle
                    // stops the session or requests a VPN.
                    startHeardWork()
                    toggle()
                    // Set only after a node was chosen; every failure path instead posts false
                    // through initError.
                    preConnectStatusData.value = true
                }, {
                    it.printStackTrace()
                    Log.e(TAG, "get best node failed")
                    initError()
                })
    }

    private fun toggle() {
        // stateData starts as Idle, so the value is non-null; a state that can stop is stopped,
        // otherwise a start is requested.
        when (stateData.value!!.canStop) {
            true -> postConnectStop()
            false -> {
                // In any service mode other than "vpn" nothing is requested here.
                if (DataStore.serviceMode == "vpn") {
                    eventData.postValue(EVENT_REQUEST_START_VPN)
                }
            }
        }
    }

        /** 向服务器请求断开加速 */
    fun postConnectStop() {
        // Without a selected game no stop request is sent.
        val gameSelectItemLite = gameSelectItemData.value ?: return
        NetWokeAgent.postConnectStop(gameSelectItemLite.selectItemId, object : JsonResponseHandler<ConnectStopData>() {
            override fun success(response: ConnectStopData) {
                // When the server asks for a score, disconnectedStatus is not called here and the
                // screen receives EVENT_SHOW_SCORE instead.
                if (response.show_score) {
                    eventData.postValue(EVENT_SHOW_SCORE)
                } else {
                    disconnectedStatus()
                }
            }

            override fun failed(r: FailedResult) {
                super.failed(r)

                // A failed stop request still moves the UI to the disconnected state.
                disconnectedStatus()
            }

            // begin and end bracket the request, so the loading dialog is shown only while it
            // runs.
            override fun begin() {
                super.begin()

                isShowLoadingData.postValue(true)
            }

            override fun end() {
                super.end()

                isShowLoadingData.postValue(false)
            }
        })
    }

    /**
     * Reports the connection with the selected game id, encrypted server id and IP; all three must
     * already be set by dealSSConnectProfileInfo or the !! throws.
     */
    fun connectedStatus() {
        SpeedupNetRequest.connectSuccess(
            gameSelectItemData.value!!.selectItemId, serverIdData.value!!, connectIpData.value!!
        )
        // Restarts the 5-second ping loop with counters reset to zero.
        startPingWork()
        // A tunnel still up when the screen opens again gets its heartbeat back.
        if (heartDisposable?.isDisposed != false) startHeardWork()
    }

    /**
     * Moves everything to the idle state and then either keeps the screen, after an area change,
     * or asks it to close.
     */
    fun disconnectedStatus() {
        LogUtils.d("kytex","disconnectedStatus")
        EventBus.getDefault().run {
            // Posted synchronously on the main thread, so onVpnChangeEvent sets stateData to Idle
            // before the code below runs.
            post(VPNConnectStatusChangeEvent(ConnectUtils.State.Idle))
            GameListSelectAction.gameSelectQueryLast()?.let {
                // Only a stored record whose vpnserviceState is true leads to stopping the game,
                // disposing both loops and deleting the record.
                if(it.vpnserviceState){
                    eventData.postValue(EVENT_DISCONNECT_STATUS)
                    stopConnectVpn()
                    sDisposable?.dispose()
                    heartDisposable?.dispose()
                    GameListSelectAction.delectGameSelectItme(gameSelectItemData.value!!.selectItemId)
                }
            }
        }
        // An area change clears the flag once and keeps the activity open; otherwise
        // EVENT_REQUEST_FINISH_ACTIVITY is posted.
        if (isChangeAreaData.value!!) {
            isChangeAreaData.value = false
        } else {
            eventData.postValue(EVENT_REQUEST_FINISH_ACTIVITY)
        }
    }

    /**
     * Each tick runs two blocking pings on the io scheduler: the local one is posted directly, and
     * the server one is handled on the main thread.
     */
    private fun startPingWork() {
        pingTimesData.value = 0
        pingMissingTimesData.value = 0
        sDisposable?.dispose()
        // interval with an initial delay of 0 fires the first tick at once, then every 5 seconds.
        sDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .doOnDispose {
                }
                .map {
                    // Counts the tick before pinging, so every attempt adds to the denominator of
                    // the loss rate.
                    pingTimesData.postValue(pingTimesData.value!!.plus(1))
                    // 获取本地ping延迟，若失败则为 Int.MAX_VALUE
                    val localPingResult = Ping.onAddress(DataStore.pingServerPostBefore)
                            .setTimeOutMillis(1000)
                            .setTimes(1)
                            .doPing()
                    if (localPingResult.isReachable) {
                        localPingValueData.postValue(localPingResult.timeTaken.toInt())
                    } else {
                        Log.e(TAG, "get local ping value failed")
                        localPingValueData.postValue(Int.MAX_VALUE)
                    }
                    Log.d(TAG, "local ping value : $localPingResult")

                    // 获取服务器ping延迟，结果在主线程处理
                    Ping.onAddress(DataStore.bestServerAddress)
                            .setTimeOutMillis(1000)
                            .setTimes(1)
                            .doPing()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    // Now Update the UI!
                    if (result.isReachable) {
                        // Only the server ping result reaches this callback; the local result was
                        // already posted inside map.
                        serverPingValueData.value = result.timeTaken.toInt()
                    } else {
                        Log.e(TAG, "get server ping latency failed")
                        pingMissingTimesData.value = pingMissingTimesData.value!! + 1
                        serverPingValueData.value = Int.MAX_VALUE
                    }
                }, {
                    Log.e(TAG, "an exception occupied while get server ping latency.", it)
                    // An error ends the interval stream, so it is counted as a miss and no further
                    // ticks run until startPingWork is called again.
                    pingMissingTimesData.value = pingMissingTimesData.value!! + 1
                    serverPingValueData.value = Int.MAX_VALUE
                })
    }

    // 心跳上报
    var numberPing = 0
    /**
     * 5000 serves as the starting minimum so that the first sample replaces it.
     */
    var pingMinTemp = 5000
    var pingMaxTemp = 0
    var pingAvrTemp = 0
    /**
     * Samples gathered for the next report; cleared after each batch of 40.
     */
    var pingList = arrayListOf<Int>()
    /**
     * Every 3 seconds, after an initial 3-second delay, it pings connectIpData once in the
     * background and updates the counters on the UI thread.
     */
    private fun startHeardWork(){
        heartDisposable?.dispose()
        heartDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .doOnDispose {

                }
                .subscribe {
                    doAsync{
                        val resultObj = Ping.onAddress(connectIpData.value).setTimeOutMillis(1000).setTimes(1).doPing()
                        uiThread {
                            if (resultObj?.result!=null){
                                // The text before the first "/" is parsed as a float, formatted to
                                // two decimals and truncated to an Int, for example 23.456 gives
                                // "23.46" and then 23.
                                val res = resultObj.result.split("/")[0].toFloat()
                                val result =  "%.2f".format(Locale.US, res)
                                val ping =result.split(".")[0].toInt()
                                numberPing++
                                pingList.add(ping)
                                pingAvrTemp += ping
                                if (ping < pingMinTemp) {
                                    pingMinTemp = ping
                                }
                                if (ping > pingMaxTemp) {
                                    pingMaxTemp = ping
                                }
                                // 每40次上报一次
                                if (numberPing ==40) {
                                    // A copy is passed because pingList is cleared on the very
                                    // next line.
                                    postConnectHeartBeat(pingList.toMutableList())
                                    pingList.clear()
                                    if (pingMinTemp == 5000){
                                        pingMinTemp = 0
                                    }
                                    // pingAvrTemp is divided by the sample count here; it is not
                                    // reset along with the other counters.
                                    pingAvrTemp /= numberPing
                                    numberPing = 0
                                    pingMinTemp = 5000
                                    pingMaxTemp = 0
                                }
                            }
                        }
                    }
                }
    }

    /** 按时间上报Ping记录 **/
    fun postConnectHeartBeat(pingList: MutableList<Int>) {
        val gameSelectItemLite = gameSelectItemData.value ?: return
        // Integer percent of missed server pings, for example 3 misses over 40 ticks gives 300 /
        // 40 = 7; zero ticks give 0 instead of dividing by zero.
        val lossRate = if (pingTimesData.value == 0) {
            0
        } else {
            pingMissingTimesData.value!! * 100 / pingTimesData.value!!
        }

        TencentLogUtils.logPing(pingList,lossRate,serverIdData.value!!,CommonUtil.getNetwork())
        NetWokeAgent.postConnectHeartBeat(
            gameSelectItemLite.selectItemId,
            serverIdData.value!!,
            connectIpData.value!!,
            "ss",
            pingList.joinToString("|"),
            CommonUtil.getNetwork(),
            object : SimpleJsonResponseHandler() {
                override fun success() {
                    LogUtils.i("HeartBeat:" + "onSuccess()")
                }

                override fun errNoFailed(r: ErrNoFailedResult) {
                    super.errNoFailed(r)
                    // An errNo failure on the heartbeat stops the whole session through
                    // postConnectStop.
                    postConnectStop()
                }

                override fun showToast(): Boolean {
                    return false
                }
            })

    }

    /**
     * A package name with several local matches becomes all their names joined by newlines, one
     * match becomes that match's name, and no match returns the input unchanged.
     */
    private fun toSpeedGamePackageName(pkgName: String): String {
        val localGameList = LocalGameAction.localGameListQuery(pkgName)
        if (localGameList.size > 1) {
            val pkgNameList = arrayListOf<String>()
            localGameList.forEach {
                pkgNameList.add(it.pkgname)
            }
            return pkgNameList.joinToString("\n")
        }
        return if (localGameList.isNotEmpty())
            localGameList[0].pkgname
        else pkgName
    }

    override fun onCleared() {
        // Disposes both loops so no pings continue after the ViewModel is gone.
        EventBus.getDefault().unregister(this)
        sDisposable?.dispose()
        heartDisposable?.dispose()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppRemovedEvent(event: AppRemovedEvent) {
        val gameSelectItemLite = gameSelectItemData.value!!
        // A trailing ".*" is removed before matching, for example "com.example.game.*" becomes
        // "com.example.game", so any removed package containing that prefix stops the session.
        val selectPkgName = if (gameSelectItemLite.select_pkgname.takeLast(2) == ".*") {
            gameSelectItemLite.select_pkgname.take(gameSelectItemLite.select_pkgname.length - 2)
        } else {
            gameSelectItemLite.select_pkgname
        } // end of if
        if (event.pkgName.contains(selectPkgName)) {
            postConnectStop()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVpnChangeEvent(event: VPNConnectStatusChangeEvent) {
        // An Error status resets pre-connect, then posts Idle, which comes back into this handler
        // and sets stateData to Idle.
        if (event.status == ConnectUtils.State.Error) {
            initError()
            EventBus.getDefault().post(VPNConnectStatusChangeEvent(ConnectUtils.State.Idle))
        } else {
            stateData.value = event.status
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetWorkStateChange(networkState: StopConnectEvent) {
        // Runs on the main thread, so the value is set directly.
        networkStateData.value = !networkState.isStop
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCertificationEvent(event: CertificationEvent){
        // Reached from the code-2 branch of postConnectCheck and from any other CertificationEvent
        // poster.
        eventData.value = EVENT_REQUEST_START_CERTIFICATION
    }
}

/*
 * Runs one game-acceleration session on screen: it shows the chosen game and area, starts a
 * connection check, gets VPN consent, starts VpnFdService and shows timer, ping, loss and
 * improvement figures. Panda2ViewModel holds the state as LiveData, and initData wires its
 * stateData, eventData and ping values to onStateChanged, onEvent and onPingChanged, which update
 * the views. The companion entry points write the chosen area into GameListSelectAction before
 * launching. The area list is shared through a companion field that onDestroy clears.
 * rotateAnimation starts the spinning rings and a repeating alarm broadcast together, and
 * stopAnimation cancels both.
 */
package com.zaldelia.cntun.ui.mvvm.panda

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.app.backup.BackupManager
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation

import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.ToastUtils
import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxBaseActivity
import com.zaldelia.cntun.bg.Tools
import com.zaldelia.cntun.bg.VpnFdService
import com.zaldelia.cntun.common.SnackbarUtils
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.common.utils.LoadingUtils
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.common.utils.NetworkUtils
import com.zaldelia.cntun.common.utils.ScreenUtils
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.core.ConnectUtils
import com.zaldelia.cntun.core.DataStore
import com.zaldelia.cntun.event.GameSpeedingEvent
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.ConnectStopData
import com.zaldelia.cntun.model.GameAreaData
import com.zaldelia.cntun.model.ShareInfoData
import com.zaldelia.cntun.modelaction.GameListSelectAction
import com.zaldelia.cntun.modelaction.GameNoticeAction
import com.zaldelia.cntun.modelaction.GameProfileAction
import com.zaldelia.cntun.modelite.GameSelectItemLite
import com.zaldelia.cntun.speedup.CountDownTimerImpl
import com.zaldelia.cntun.ui.widget.dialog.AreaSelectDialog
import com.zaldelia.cntun.ui.widget.dialog.CoerceFacilityQuitDialog
import com.zaldelia.cntun.ui.widget.dialog.PermissionRequestDialog
import com.zaldelia.cntun.ui.widget.dialog.SpeedCommentsDialog
import com.zaldelia.cntun.ui.widget.dialog.StopSpeedDialog
import com.xiongmao886.tun.ui.widget.dialog.CertificationDialog

import kotlinx.android.synthetic.main.activity_panda2.*

import org.greenrobot.eventbus.EventBus

import java.io.FileOutputStream
import java.io.IOException

class Panda2Activity : RxBaseActivity(), View.OnClickListener {

    companion object {
        private val TAG = App.app.packageName + "." + Panda2Activity::class.simpleName
        private const val VPN_REQUEST_CODE = 15

        /**
         * Area list kept statically so showAreaSelect can offer other areas; while it is null,
         * taps on tv_area do nothing.
         */
        var mGameAreaList: List<GameAreaData>? = null

        /**
         * Opens the screen with whatever selection GameListSelectAction already holds.
         */
        fun toPandaActivity(activity: Activity) {
            activity.startActivity(Intent(activity, Panda2Activity::class.java))
        }

        /**
         * Replaces the stored selection with gameArea and opens the screen. If gameNoAllSelect is
         * true for this area id, it shows an amber snackbar and returns without launching.
         * mGameAreaList is assigned before that check, so a refused call still replaces the list.
         */
        fun toPandaActivity(activity: Activity, gameArea: GameAreaData, gameAreas: List<GameAreaData>? = null) {
            mGameAreaList = gameAreas
            if (GameListSelectAction.gameNoAllSelect(gameArea.id)) {
                SnackbarUtils.Short(activity.window.decorView, "请关闭正在加速的游戏后再加速！")
                    .backColor(activity.resources.getColor(R.color.color_amber)).messageCenter().show()
                return
            }
            // Delete first, then insert, so the stored selection becomes this area.
            GameListSelectAction.gameSeleceDelect()
            GameListSelectAction.gameSelectInsert(getGameSelected(gameArea))
            activity.startActivity(Intent(activity, Panda2Activity::class.java))
        }

        /**
         * Copies the area fields into a GameSelectItemLite; the main game id becomes a String and
         * vpnserviceState keeps its default.
         */
        fun getGameSelected(gameArea: GameAreaData): GameSelectItemLite {
            val gameSelect = GameSelectItemLite()
            gameSelect.selectGameId = gameArea.gameMain.id.toString()
            gameSelect.selectItemId = gameArea.id
            gameSelect.select_pkgname = gameArea.pkgname
            gameSelect.select_gname = gameArea.gameMain.gname
            gameSelect.game_icon_url = gameArea.gameMain.gameIconUrl
            gameSelect.mobile_game_id = gameArea.mobile_game_id
            gameSelect.areaName = gameArea.area_name
            return gameSelect
        }
    }

    override fun getLayoutId() = R.layout.activity_panda2

    private var mLoading: Dialog? = null

    private val mLoadingUtils = LoadingUtils()

    /**
     * 动画
     */
    private var rotateanimation1: Animation? = null
    private var rotateanimation2: Animation? = null
    private var rotateanimation3: Animation? = null
    private var rotateanimation4: Animation? = null

    /**
     * Runs for 10000 ms. Each frame writes a percentage into progress_textview, so
     * interpolatedTime 0.42 shows "42".
     */
    private val anim: ViewBarAnim by lazy {
        ViewBarAnim().also {
            it.duration = 10000
        }
    }

    private val alarmManager by lazy {
        getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /**
     * Built lazily so that the set in rotateAnimation and the cancel in stopAnimation and
     * onDestroy use the same PendingIntent, with request code 0, over the activity's launch
     * intent.
     */
    private val pi by lazy {
        PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Ignores the two numeric arguments and truncates the fraction to a whole percent, e.g. 0.999
     * gives "99".
     */
    private val onAnimationListener by lazy {
        OnAnimationListener { interpolatedTime, i, j ->
            (100 * interpolatedTime).toInt().toString()
        }
    }

    /**
     * ViewModelProviders scopes the model to this activity, so it outlives configuration changes.
     */
    private val vm by lazy {
        ViewModelProviders.of(this).get(Panda2ViewModel::class.java)
    }

    /**
     * initData must run first because it calls vm.initData and registers the observers that
     * handleData relies on when it reads gameSelectItemData and writes stateData.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        initData(savedInstanceState)
        com_voice_time.text = "智能选路中..."
        // TextView.textSize takes sp, so the pixel dimension is converted first.
        com_voice_time.textSize = ScreenUtils.px2sp(this, resources.getDimensionPixelSize(R.dimen.sp_20)).toFloat()
        tv_area.text = vm.gameSelectItemData.value?.areaName
        tv_area.setOnClickListener { showAreaSelect() }
        first_connect_btn.setOnClickListener(this)
        iv_nav_bar_back.setOnClickListener { finish() }
        // Loading dialog used by share(); it is built here so the !! in share's begin and end
        // holds once initViews has run.
        mLoading = Dialog(this, R.style.app_dialog)
        mLoading!!.setContentView(LayoutInflater.from(this).inflate(R.layout.widget_loading, null))
        mLoading!!.setCanceledOnTouchOutside(false)
        iv_nav_bar_share.setOnClickListener(this)
        //设置全屏
        StatusBarUtils.setLayoutFullscreen(this)
        StatusBarUtils.setStatusBarColor(this, R.color.bg_accelerate_top)
        handleData()
    }

    /**
     * Picks one of two start paths. If the stored selection already has vpnserviceState true, it
     * shows the connected UI and pushes Connected straight away without a check. Otherwise
     * postConnectCheck starts a new check. Then it loads the notice, the last profile's server IP
     * and the network hint.
     */
    private fun handleData() {
        val item = vm.gameSelectItemData.value
        if (item != null && item.vpnserviceState) {
            first_connect_btn.visibility = View.VISIBLE
            updateSpeedUpTitle()
            first_1_imagev.visibility = View.VISIBLE
            sp_wenhao.visibility = View.GONE
            progress_textview.visibility = View.GONE
            ImageLoaderUtil.getImageLoader()?.loadImageViewCircleCrop(this, item.game_icon_url, first_1_imagev)
            stopAnimation()
            first_connect_btn.text = "停止加速"
            // With this true, a button tap opens the stop dialog instead of starting a check.
            vm.preConnectStatusData.value = true
            // Through the stateData observer this reaches connectedStatus, which keeps the stored
            // connect time because vpnserviceState is true, so the timer continues from the
            // original start.
            changeState(ConnectUtils.State.Connected, "", true)
        } else postConnectCheck()
        item?.let {
            GameNoticeAction.noticeSelectGameIdTitle(it.selectItemId)
        }
        GameProfileAction.gameProfileSelectLast()?.let {
            vm.connectIpData.value = it.profile_serverip
        }

        isNetwork()
    }

    private fun initData(savedInstanceState: Bundle?) {
        vm.initData()
        vm.stateData.observe(this) { onStateChanged(it) }
        vm.eventData.observe(this) { onEvent(it) }
        vm.isShowLoadingData.observe(this) { showLoadingView(it) }
        vm.serverPingValueData.observe(this) { onPingChanged(it) }
        // A change in the miss count reuses the last server ping, so loss and improvement refresh
        // together.
        vm.pingMissingTimesData.observe(this) { onPingChanged(vm.serverPingValueData.value) }
        vm.networkStateData.observe(this) { onNetworkChanged(it) }
        CopyDb()
        Tools.PramsePackages(this)
    }

    /**
     * Same toggle as isNetwork: the hint and the timer are never both visible.
     */
    private fun onNetworkChanged(isValid: Boolean) {
        if (!isValid) {
            network_hint.visibility = View.VISIBLE
            com_voice_time.visibility = View.GONE
        } else {
            network_hint.visibility = View.GONE
            com_voice_time.visibility = View.VISIBLE
        }
    }

    /**
     * Works out three figures. Loss is missing*100/sent in integer maths. Shown ping is server
     * ping plus DataStore.bestServerLatency. Improvement compares that against the local ping.
     * Null or Int.MAX_VALUE marks a failed ping.
     */
    private fun onPingChanged(data: Int?) {
        // With zero pings sent the rate is 0, so there is no division by zero; e.g. 3 missing of
        // 40 sent gives 300/40 = 7.
        val missRate = if (vm.pingTimesData.value == 0) 0 else vm.pingMissingTimesData.value!! * 100 / vm.pingTimesData.value!!
        tv_miss.text = "$missRate"
        // Falls back to DataStore.speedUpBeforeLatency when the view model has no local ping.
        val localPing = vm.localPingValueData.value ?: DataStore.speedUpBeforeLatency
        val isLocalPingError = localPing == Int.MAX_VALUE
        val isServerPingError = data == null || data == Int.MAX_VALUE
        val bestPingTime = if (isServerPingError)
            0
        else
            data!! + DataStore.bestServerLatency
        if (isServerPingError) {
            tv_ping.isEnabled = false
            tv_ping.text = "-"
        } else {
            tv_ping.isEnabled = true
            tv_ping.text = "$bestPingTime"
        }
        tv_comprehensive.isEnabled = true
        // When either ping failed, or local is already faster (local 40 against best 42), a random
        // value is shown instead of a negative result.
        if (isLocalPingError || isServerPingError || localPing < bestPingTime) {
            // 0-5的随机数
            tv_comprehensive.text = "${(6 * Math.random()).toInt()}"
        } else {
            // 计算综合提升
            val improvementPercent = (localPing - bestPingTime) * 100 / localPing
            tv_comprehensive.text = "$improvementPercent"
        }

    }

    /**
     * Turns view-model event codes into UI actions; any other code is ignored.
     */
    private fun onEvent(it: Int) {
        when (it) {

            Panda2ViewModel.EVENT_INIT_ERROR -> handleInitErrorEvent()
            Panda2ViewModel.EVENT_DISCONNECT_STATUS -> handleDisconnectedStatusEvent()
            Panda2ViewModel.EVENT_SHOW_SCORE -> showScoreDialog()
            Panda2ViewModel.EVENT_REQUEST_START_VPN -> requestStartVpn()
            Panda2ViewModel.EVENT_REQUEST_FINISH_ACTIVITY -> finish()
            Panda2ViewModel.EVENT_COERCE_FACILITY_QUIT -> requestCoerceFacilityQuit()
            Panda2ViewModel.EVENT_REQUEST_START_CERTIFICATION -> {
                // The dismiss callback closes the screen and shows a failure toast; the certify
                // callback calls dismiss().
                CertificationDialog(this).apply {
                    dismiss {
                        finish()
                        ToastUtils.showLong("加速失败")
                    }
                    certify {
                        dismiss()
                    }
                    show()
                }
            }
            else -> {}
        }
    }

    private fun stopAnmation() {
        progress_textview.text = "0"
    }


    /**
     * Returns to idle: label back to start, rings and alarm stopped, timer stopped.
     */
    private fun handleDisconnectedStatusEvent() {
        first_connect_btn.text = "开始加速"
        stopAnimation()
        com_voice_time.stop()
    }

    private fun showLoadingView(it: Boolean) {
        if (it) mLoadingUtils.showLoading(cl_content, R.color.transparency_80)
        else mLoadingUtils.hideLoading()
    }

    /**
     * Commit and cancel both reset the view model to disconnected, so the rating does not change
     * the outcome.
     */
    private fun showScoreDialog() {
        SpeedCommentsDialog(this)
            .setOnClickListener(object : SpeedCommentsDialog.OnClickListener {
                override fun commit() {
                    vm.disconnectedStatus()
                }

                override fun cancel() {
                    vm.disconnectedStatus()
                }
            }).show()
    }

    /**
     * VpnService.prepare returns an Intent only when the user still has to consent, and null when
     * consent is already held. The null case calls onActivityResult directly with RESULT_OK so
     * both paths share the service start. Declining the explanation dialog goes through
     * RESULT_CANCELED, which stops and closes.
     */
    private fun requestStartVpn() {
        val intent = VpnService.prepare(baseContext)
        if (intent != null) {
            val title = resources.getString(R.string.vpn_permission_title)
            val usage = String.format(
                resources.getString(R.string.vpn_permission_usage),
                packageManager.getApplicationLabel(applicationInfo).toString()
            )
            PermissionRequestDialog(
                this,
                title,
                usage,
                R.mipmap.permission_request_vpn_title
            ) { ok ->
                if (ok) {
                    // If the consent activity cannot be started, the error is only logged and the
                    // screen stays as it is.
                    try {
                        startActivityForResult(
                            intent,
                            VPN_REQUEST_CODE
                        )
                    } catch (e: Exception) {
                        Log.e(TAG, "start ven failed", e)
                    }
                } else {
                    onActivityResult(VPN_REQUEST_CODE, RESULT_CANCELED, null)
                }
            }.show()
        } else {
            onActivityResult(VPN_REQUEST_CODE, RESULT_OK, null)
        }
    }

    /**
     * success starts the connection check again; cancel stops the VPN and closes the screen.
     */
    private fun requestCoerceFacilityQuit() {

        CoerceFacilityQuitDialog(this).setSuccessListener(object : CoerceFacilityQuitDialog.SuccessListener {
            override fun success() {
                postConnectCheck()
            }

            override fun cancel() {
                vm.stopConnectVpn()
                finish()
            }
        })!!.show()
    }

    /**
     * Error layout: rings stop, the question mark replaces the progress count, and the button
     * comes back enabled with the start label.
     */
    private fun handleInitErrorEvent() {
        stopAnimation()
        com_voice_time.text = "加速异常请重试..."
        com_voice_time.textSize = ScreenUtils.px2sp(this, resources.getDimensionPixelSize(R.dimen.sp_16)).toFloat()
        progress_textview.clearAnimation()
        sp_wenhao.visibility = View.VISIBLE
        progress_textview.visibility = View.GONE

        first_connect_btn.visibility = View.VISIBLE
        first_connect_btn.text = "开始加速"
        first_connect_btn.isEnabled = true

    }

    /**
     * Writing stateData triggers onStateChanged through the observer registered in initData.
     */
    private fun changeState(
        s: ConnectUtils.State,
        msg: String? = null,
        animate: Boolean = false
    ) {
        vm.stateData.value = s
        LogUtils.i("state changed to : " + s.name)
    }

    /**
     * Connecting starts the rings, Connected runs connectedStatus, and other states leave the
     * views alone.
     */
    private fun onStateChanged(s: ConnectUtils.State) {
        when (s) {
            ConnectUtils.State.Connecting -> rotateAnimation()
            ConnectUtils.State.Connected -> connectedStatus()
            else -> {
            }
        }
    }

    /**
     * Hides the button during the check so it can't be tapped again, starts the rings and the
     * 10-second count, then asks the view model to check.
     */
    private fun postConnectCheck() {
        first_connect_btn.visibility = View.INVISIBLE
        rotateAnimation()
        updateSpeedUpTitle()
        progress_textview.startAnimation(anim)
        progress_textview.visibility = View.VISIBLE
        sp_wenhao.visibility = View.GONE
        vm.postConnectCheck()
    }

    /**
     * Title reads "game - area"; with no selection it stays unchanged.
     */
    private fun updateSpeedUpTitle() {
        vm.gameSelectItemData.value?.let {
            tv_nav_bar_title.text = "${it.select_gname} - ${it.areaName}"
        } ?: return
    }

    /**
     * Handles real results and the direct calls from requestStartVpn. An OK VPN result starts
     * VpnFdService with the view model's dns value. Any other VPN result stops the VPN, deletes
     * the selection and closes the screen.
     */
    override fun onActivityResult(request: Int, result: Int, data: Intent?) {
        super.onActivityResult(request, result, data)
        when (result) {
            RESULT_OK -> when (request) {
                VPN_REQUEST_CODE -> {
                    startService(Intent(this, VpnFdService::class.java).also {
                        it.putExtra("dns", vm.dnsData.value)
                    })
                }
            }
            else -> when (request) {
                VPN_REQUEST_CODE -> {
                    vm.stopConnectVpn()
                    GameListSelectAction.gameSeleceDelect()
                    finish()
                }
            }
        }
    }


    /**
     * Clears the static list so a later launch does not reuse stale areas, cancels the alarm, and
     * tells BackupManager that data changed so the system can schedule a backup.
     */
    override fun onDestroy() {
        super.onDestroy()
        mGameAreaList = null
        alarmManager.cancel(pi)
        BackupManager(this).dataChanged()
    }

    /**
     * Copies the asset database into the app's private files once; if the file exists nothing
     * happens. On an IO error the partial file is deleted, so the next launch retries, and the
     * error is rethrown.
     */
    @Throws(IOException::class)
    protected fun CopyDb() {
        val file = getFileStreamPath("ip2region.db")
        if (!file.exists()) {
            val inputStream = baseContext.assets.open("ip2region.db")//获取访问对象并打开
            try {
                FileOutputStream(file.absolutePath).use { out ->
                    val buf = ByteArray(1024)
                    var len: Int
                    // Copies in 1024-byte chunks and stops when read returns 0 or -1 at end of
                    // stream.
                    while (inputStream.read(buf).also { len = it } > 0) {
                        out.write(buf, 0, len)
                    }
                    out.flush()
                }
            } catch (e: IOException) {
                file.delete()
                throw e
            } finally {
                inputStream.close()
            }
        }
    }

    /**
     * Records the connect time only on a first connect, since vpnserviceState false means a fresh
     * one. The Chronometer base is elapsedRealtime minus the time since connecting, so a
     * connection made 90 s ago starts the display at 01:30.
     */
    fun connectedStatus() {
        vm.connectedStatus()
        val item = vm.gameSelectItemData.value
        if (item != null && item.vpnserviceState == false) {
            DataStore.systemTimeConnect = System.currentTimeMillis()
        }
        com_voice_time.base = -(System.currentTimeMillis() - DataStore.systemTimeConnect) + SystemClock.elapsedRealtime()
        com_voice_time.format = "%s"
        com_voice_time.textSize = ScreenUtils.px2sp(this, resources.getDimensionPixelSize(R.dimen.sp_30)).toFloat()
        com_voice_time.start()
        // Button disabled; if the "gonggao" preference is true, CountDownTimerImpl gets the button
        // after 3000 ms, otherwise it is re-enabled at once.
        first_connect_btn.isEnabled = false
        val isGonggao = App.app.getSharedPreferences("gonggaopush", Context.MODE_PRIVATE)
            .getBoolean("gonggao", false)
        if (isGonggao) {
            Handler().postDelayed(
                {
                    CountDownTimerImpl(this@Panda2Activity, first_connect_btn, item!!.select_pkgname).start()
                }, 3000
            )
        } else {
            first_connect_btn.isEnabled = true
        }
        // Asserting non-null here lets the lines below use item without safe calls.
        item!!
        // Connected layout for a fresh connect only; on the resume path handleData has already set
        // it up.
        if (item.vpnserviceState == false) {
            first_connect_btn.visibility = View.VISIBLE
            updateSpeedUpTitle()
            first_1_imagev.visibility = View.VISIBLE
            sp_wenhao.visibility = View.GONE
            progress_textview.clearAnimation()
            progress_textview.visibility = View.GONE
            ImageLoaderUtil.getImageLoader()?.loadImageViewCircleCrop(this, item.game_icon_url, first_1_imagev)
            stopAnimation()
            first_connect_btn.text = "停止加速"
            vm.preConnectStatusData.value = true
            // Posts the game id to EventBus subscribers only when mobile_game_id is non-empty,
            // since it is parsed with toInt.
            if (!item.mobile_game_id.equals("")) {
                EventBus.getDefault().post(GameSpeedingEvent(item.mobile_game_id.toInt()))
            }
        }
        // Stores true for this item's selection through gameSelectUpdate.
        GameListSelectAction.gameSelectUpdate(item.selectItemId, true)
    }

    /**
     * Fires the broadcast now and then every 1000 ms with RTC_WAKEUP, then loads fresh animations.
     * iv_speed_bg_2 gets rotate_anim_1 and the other three rings get rotate_anim_2, all with a
     * linear interpolator for constant speed.
     */
    private fun rotateAnimation() {
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000, pi)
        rotateanimation1 = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_1)
        rotateanimation2 = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_2)

        rotateanimation3 = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_2)
        rotateanimation4 = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_2)
        val lin = LinearInterpolator()
        rotateanimation1!!.setInterpolator(lin)
        rotateanimation2!!.setInterpolator(lin)
        rotateanimation3!!.setInterpolator(lin)
        rotateanimation4!!.setInterpolator(lin)
        iv_speed_bg_1.startAnimation(rotateanimation2)
        iv_speed_bg_2.startAnimation(rotateanimation1)
        iv_speed_bg_3.startAnimation(rotateanimation3)
        iv_speed_bg_4.startAnimation(rotateanimation4)
    }

    /**
     * Counterpart of rotateAnimation: cancels the same PendingIntent and clears all four rings.
     */
    private fun stopAnimation() {
        // 停止报时操作
        alarmManager.cancel(pi)
        iv_speed_bg_1.clearAnimation()
        iv_speed_bg_2.clearAnimation()
        iv_speed_bg_3.clearAnimation()
        iv_speed_bg_4.clearAnimation()
    }

    /**
     * One-off check at startup; later changes arrive through onNetworkChanged.
     */
    fun isNetwork() {
        val isNet = NetworkUtils.isNetwork(this)
        if (!isNet) {
            Log.d("net", "isNetwork : false")
            network_hint.visibility = View.VISIBLE
            com_voice_time.visibility = View.GONE
        } else {
            Log.d("net", "isNetwork : true")
            network_hint.visibility = View.GONE
            com_voice_time.visibility = View.VISIBLE
        }
    }

    /**
     * preConnectStatusData is asserted non-null. While it is true the main button asks before
     * stopping; otherwise it starts a check.
     */
    override fun onClick(v: View?) {
        val isConnect: Boolean = vm.preConnectStatusData.value!!
        when (v?.id) {
            R.id.first_connect_btn -> {
                if (isConnect) {
                    showAlertDialog()
                } else {
                    postConnectCheck()
                }
            }
            R.id.iv_nav_bar_share -> share()
        }
    }

    /**
     * Asks the server to stop the current item, showing the overlay while the request runs.
     * Success flags an area change, resets to disconnected and starts a new check; failure only
     * resets.
     */
    fun switchGameArea() {
        val item = vm.gameSelectItemData.value ?: return
        NetWokeAgent.postConnectStop(
            item.selectItemId,
            object : JsonResponseHandler<ConnectStopData>() {
                override fun success(response: ConnectStopData) {
                    vm.isChangeAreaData.value = true
                    vm.disconnectedStatus()
                    postConnectCheck()
                }

                override fun failed(r: FailedResult) {
                    super.failed(r)
                    vm.disconnectedStatus()
                }

                override fun begin() {
                    super.begin()
                    mLoadingUtils.showLoading(cl_content, R.color.transparency_80)
                }

                override fun end() {
                    super.end()
                    mLoadingUtils.hideLoading()
                }
            })
    }

    /** 换区：选中的区服替换当前选择，再经 switchGameArea 重新连接 */
    private fun showAreaSelect() {
        // switchGameArea reads the current item before the store is replaced below, so the stop
        // request names the old area.
        val areas = mGameAreaList ?: return
        AreaSelectDialog(areas, this, vm.gameSelectItemData.value?.game_icon_url ?: "").setOnStateListener(object : AreaSelectDialog.OnStateListener {
            override fun state(gameArea: GameAreaData) {
                switchGameArea()
                GameListSelectAction.gameSeleceDelect()
                GameListSelectAction.gameSelectInsert(getGameSelected(gameArea))
                vm.initData()
                tv_area.text = gameArea.area_name
            }
        }).show()
    }

    /**
     * Shares the first entry of the returned list as "title\ndesc\nurl" through a chooser. The
     * loop returns on its first pass, so an entry with an empty url, title or desc, or an empty
     * list, shares nothing.
     */
    private fun share() {
        NetWokeAgent.postShareInfo(object : JsonResponseHandler<ShareInfoData>() {
            override fun success(response: ShareInfoData) {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                for (shareInfo in response.list) {
                    if (shareInfo.url.isEmpty() || shareInfo.title.isEmpty() || shareInfo.desc.isEmpty()) {
                        return
                    }
                    val sharePSBuffer = StringBuffer()
                    sharePSBuffer.append(shareInfo.title + "\n")
                    sharePSBuffer.append(shareInfo.desc + "\n")
                    sharePSBuffer.append(shareInfo.url)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sharePSBuffer.toString())
                    startActivity(Intent.createChooser(shareIntent, "分享"))
                    return
                }
            }

            override fun begin() {
                super.begin()
                mLoading!!.show()
            }

            override fun end() {
                super.end()
                mLoading!!.dismiss()
            }
        })
    }

    /**
     * confirm asks the view model to stop; cancel leaves the connection running.
     */
    private fun showAlertDialog() {
        StopSpeedDialog(this)
            .setOnClickListener(object : StopSpeedDialog.OnClickListener {
                override fun confirm() {
                    vm.postConnectStop()
                }

                override fun cancel() {

                }
            }).show()
    }

    override fun initToolBar() {}

    /**
     * Applies no transformation; it only rewrites the progress text on every frame.
     */
    private inner class ViewBarAnim : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            progress_textview.text = onAnimationListener.howToChangeText(interpolatedTime, 100.0f, 100.0f)
        }

        fun ViewBarAnim() {}
    }

    /**
     * Declared as fun interface so onAnimationListener can be a lambda.
     */
    fun interface OnAnimationListener {
        fun howToChangeText(
            interpolatedTime: Float, updateNum: Float,
            maxNum: Float
        ): String?
    }

}

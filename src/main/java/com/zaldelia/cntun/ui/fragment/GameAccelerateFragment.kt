/*
 * Shows the games found on the device as a list that can be accelerated, and lets the user hide
 * games from that list for good. Setup asks for the installed-apps permission, and the permission
 * callback scans installed packages and posts them to the server. The server's game list fills the
 * adapter. Package names of deleted games are kept as a JSON string in shared preferences, and
 * areaDateSorting strips them from later lists. The same request runs again when an app is
 * installed or removed, when the fragment calls initRequest, and after a successful VIP purchase.
 */
package com.zaldelia.cntun.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSONArray
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseGameAdapter
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonArrayResponseHandler
import com.zaldelia.cntun.common.netwoke.responsehandler.JsonResponseHandler
import com.zaldelia.cntun.common.netwoke.result.FailedResult
import com.zaldelia.cntun.common.utils.SharedPreferencesUtil
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.core.DataStore
import com.zaldelia.cntun.event.AppAddEvent
import com.zaldelia.cntun.event.AppRemovedEvent
import com.zaldelia.cntun.event.ImmediatelyAddEvent
import com.zaldelia.cntun.ext.CompareOrder
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.AppUpdateData
import com.zaldelia.cntun.model.GameExpandData
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.model.RecomdAreaData
import com.zaldelia.cntun.modelaction.GameListSelectAction
import com.zaldelia.cntun.receiver.AppInstallReceiver
import com.zaldelia.cntun.tools.CacheUtil
import com.zaldelia.cntun.ui.activity.GameSearchActivity
import com.zaldelia.cntun.ui.activity.WebActivity
import com.zaldelia.cntun.ui.adapter.GameAccelerateAdapter
import com.zaldelia.cntun.ui.mvvm.VipPurchaseEvent
import com.zaldelia.cntun.ui.widget.dialog.AppObserverDialog
import com.zaldelia.cntun.ui.widget.dialog.AreaRecommendDialog
import com.zaldelia.cntun.ui.widget.dialog.SureDeleteDialog
import com.zaldelia.cntun.update.AppUpdateManager
import com.zaldelia.cntun.update.config.UpdateConfig
import com.zaldelia.cntun.update.listener.SimpleUpdateListener
import com.zaldelia.cntun.utils.ApkTool
import com.zaldelia.cntun.utils.ToastUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.permissionx.guolindev.PermissionX

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameAccelerateFragment : BaseGameListFragment() {
    /**
     * Kept apart from the base class's gameAdapter so that code here can reach
     * GameAccelerateAdapter-only members such as its chronometer, innerAdapter and custom click
     * listener; it is null until getRecyclerAdapter runs.
     */
    private var accelerateAdapter: GameAccelerateAdapter? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_game_accelerate
    }

    override fun getRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.rv_accelerate)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        val nullBtn = requireView().findViewById<Button>(R.id.btn_null_data)
        // The empty-state button only posts an ImmediatelyAddEvent and does no work in this
        // fragment.
        nullBtn.setOnClickListener {
            EventBus.getDefault().post(ImmediatelyAddEvent())
        }
        // Starts two network requests that run independently: the permission-gated game scan and
        // the area-recommendation fetch.
        methodRequiresTwoPermission()
        getLimitData()


        // If the observer flag from CacheUtil is set, the install receiver starts at once;
        // otherwise it starts only when the user accepts the AppObserverDialog, so it never starts
        // if the dialog is dismissed.
        if (CacheUtil.getObserverApp() || "huawei" == "official") {
            AppInstallReceiver.startInstallAppBroadcastReceiver()
        } else {
            AppObserverDialog(requireContext()).apply {
                setObserverAppClick {
                    AppInstallReceiver.startInstallAppBroadcastReceiver()
                }
            }.show()
        }

    }



    /**
     * Runs the update scan over local apps, then uploads the scanned package list; the response
     * replaces the adapter's contents.
     */
    private fun requestGameWithPhone() {
        ApkTool.scanLocal4Update(requireActivity().packageManager)

        //上传扫描到的游戏包名集合
        NetWokeAgent.postGamePackages(
            ApkTool.scanLocalAppArrayList(mActivity!!.packageManager),
            object : JsonArrayResponseHandler<GameListData>() {
                // begin and end bracket the request, so the pull-to-refresh spinner shows only
                // while the upload is in flight.
                override fun begin() {
                    super.begin()
                    swipeRefreshLayout?.isRefreshing = true


                }

                override fun end() {
                    super.end()
                    swipeRefreshLayout?.isRefreshing = false
                }

                override fun success(response: ArrayList<GameListData>) {
                    setNewInstance(response)
                    // Switches between the list and the empty-state layout by whether the adapter
                    // holds any rows after setNewInstance.
                    if (gameAdapter.data.isNotEmpty()) {
                        requireView().findViewById<RecyclerView>(R.id.rv_accelerate)
                            ?.visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll_check_game_null)
                            ?.visibility = View.GONE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.rv_accelerate)
                            ?.visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_check_game_null)
                            ?.visibility = View.VISIBLE
                    }
                    // Each area's exclusive flag is set from CompareOrder only after the list has
                    // been handed to the adapter, so it is the same objects that get changed.
                    response.forEach {
                            gameListData ->
                        gameListData.originalArea.forEach { area ->
                            area.exclusive = area.CompareOrder()
                        }
                    }
                }

            })
    }

    private fun methodRequiresTwoPermission() {
        // The request lambda ignores the granted and denied lists, so the scan runs whether or not
        // the permission is granted.
        PermissionX.init(this)
            .permissions(
                "com.android.permission.GET_INSTALLED_APPS"
            )
            .request { allGranted, grantedList, deniedList ->
                requestGameWithPhone()
            }
    }

    override fun finishCreateView(state: Bundle?) {
        super.finishCreateView(state)
        StatusBarUtils.setStatusBarColor(mActivity!!, R.color.transparent)

        val searchBtn = requireView().findViewById<LinearLayout>(R.id.tv_title)
        searchBtn.setOnClickListener {
            GameSearchActivity.toGameSearchActivity(requireContext())
        }
    }

    /**
     * Saves the recommendation text and URL for other screens, then may show the area dialog.
     */
    private fun getLimitData() {
        NetWokeAgent.postRecommendArea(object : JsonResponseHandler<RecomdAreaData>() {
            override fun success(response: RecomdAreaData) {
                SPUtils.getInstance().put("area_show_des", response.content)
                SPUtils.getInstance().put("area_show_url", response.url)
                // The dialog needs all three conditions: the areaShowRecommend flag is unset, the
                // score time is more than three days old, and the server's limit equals 1.
                if (!DataStore.areaShowRecommend && scoreTimeCompare() && response.limit == 1) {
                    AreaRecommendDialog(context!!).show()
                }

            }
        })
    }


    /**
     * Parses DataStore.scoreBeforeTime with the given pattern, so the stored string must match it
     * or parse throws.
     */
    private fun scoreTimeCompare(): Boolean {
        val simpleDateFormat: SimpleDateFormat by lazy {
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss"
            )
        }
        val scoreTime = DataStore.scoreBeforeTime
        val conSTime = Date(System.currentTimeMillis())
        // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms. If the parsed score time is T, the result is
        // true only once the current time is past T + 259,200,000.
        return conSTime.time > simpleDateFormat.parse(scoreTime).time + 3 * 24 * 60 * 60 * 1000
    }

    /**
     * Refreshing means asking for the permission again, and that leads on to the scan and upload.
     */
    override fun initRequest() {
        methodRequiresTwoPermission()
    }

    /**
     * Rebuilds the list in place, so the caller's list object holds the result. Example: names [a,
     * "", b] with stored deletions [b] give [a]. Entries with an empty package name are dropped as
     * well.
     */
    private fun filterDeleteGame(gameList: MutableList<GameListData>) {
        val newGameList = arrayListOf<GameListData>()
        val deleteGameList = getDeleteListInfo()
        gameList.forEach { gameListData ->
            if (gameListData.pkgname.isNotEmpty()) {
                if (!deleteGameList.contains(gameListData.pkgname)) {
                    newGameList.add(gameListData)
                }
            }
        }
        gameList.clear()
        gameList.addAll(newGameList)
    }

    /**
     * The base sort runs first, and deleted games are filtered from the sorted list after it.
     */
    override fun areaDateSorting(gameListData: MutableList<GameListData>) {
        super.areaDateSorting(gameListData)
        filterDeleteGame(gameListData)
    }

    /**
     * Sets the layout manager before the adapter is built, so the base class gets back an adapter
     * for a view that already has one.
     */
    override fun getRecyclerAdapter(): BaseGameAdapter {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        accelerateAdapter = GameAccelerateAdapter(R.layout.item_accelerate_game, arrayListOf())
        accelerateAdapter!!.setOnClickListener(object : GameAccelerateAdapter.OnItemClickListener {
            override fun onClick(v: View, position: Int) {
                // A 300 ms debounce that uses startTime. A tap at 1000 ms is handled, one at 1200
                // ms is ignored (200 < 300), and one at 1350 ms is handled and becomes the new
                // startTime.
                if (System.currentTimeMillis() - startTime >= 300) {
                    startTime = System.currentTimeMillis()
                    when (v.id) {
                        R.id.delete_bt -> {//删除游戏
                            val gameData = GameListSelectAction.gameSpeedupQuery()
                            val currentData = accelerateAdapter?.getItem(position)
                            // A game that is being accelerated can't be deleted. If the active
                            // speed-up's mobile_game_id matches this row's id, a toast asks the
                            // user to stop acceleration first.
                            if (gameData != null && gameData.mobile_game_id.toInt() == currentData!!.id) {
                                ToastUtil.shortToast("请先关闭加速后操作")
                            } else {
                                showDeleteDialog(position)
                            }
                        }

                        R.id.pb_download, R.id.mcb_multi_control, R.id.action_bt -> {
                            itemChildClick(position)
                        }
                    }
                }
            }
        })
        // Rows of the inner list hold GameExpandData, and a tap opens WebActivity with that
        // entry's url and title as extras.
        accelerateAdapter!!.innerAdapter.setOnItemClickListener { adapter, view, position ->
            val currentData = adapter.data[position] as GameExpandData
            startActivity(
                Intent(
                    requireContext(),
                    WebActivity::class.java
                ).putExtra("url", currentData.url).putExtra("title", currentData.title)
            )
        }
        return accelerateAdapter!!
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return requireView().findViewById(R.id.historySwipeRefresh)
    }

    /**
     * Stores the list as a fastjson string under SP_GAME_ACCELERATE_LSIT and overwrites any
     * earlier value.
     */
    override fun saveGameListInfo(gameListData: MutableList<GameListData>) {
        val gameListInfo = JSONArray.toJSONString(gameListData)
        SharedPreferencesUtil.saveValue(SP_GAME_ACCELERATE_LSIT, gameListInfo)
    }

    override fun getGameListInfo(): MutableList<GameListData> {
        return arrayListOf()
    }

    /**
     * Shared-preference keys. The delete key holds a Gson-encoded JSON array of package names.
     */
    private var SP_GAME_ACCELERATE_LSIT = "GameAccelerateLsit"
    private var SP_GAME_ACCELERATE_DELETE_LSIT = "GameAccelerateDeleteLsit"

    /**
     * Reads the row before the dialog opens, and confirm uses that captured item and position.
     */
    private fun showDeleteDialog(position: Int) {
        val dataItem = accelerateAdapter?.getItem(position)
        SureDeleteDialog(requireContext(), dataItem!!)
            .setCancelListener(object : SureDeleteDialog.CancelListener {
                override fun confirm() {
                    //将删除的游戏存入本地
                    val deleteInfoList = getDeleteListInfo()
                    // Adds the package name only once, so deleting a game again leaves the stored
                    // array unchanged.
                    if (!deleteInfoList.contains(dataItem.pkgname)) {
                        deleteInfoList.add(dataItem.pkgname)
                    }
                    val deleteGameList = Gson().toJson(deleteInfoList)
                    SharedPreferencesUtil.saveValue(SP_GAME_ACCELERATE_DELETE_LSIT, deleteGameList)
                    //刷新页面
                    accelerateAdapter?.also {
                        // The row is removed by position only. The stored deletion list keeps the
                        // game hidden when the list is next loaded through areaDateSorting.
                        accelerateAdapter?.remove(position)
                        // Once the last row is gone, the empty-state layout replaces the list.
                        if (accelerateAdapter?.data?.size == 0) {
                            requireView().findViewById<RecyclerView>(R.id.rv_accelerate).visibility =
                                View.GONE
                            requireView().findViewById<LinearLayout>(R.id.ll_check_game_null).visibility =
                                View.VISIBLE
                        }
                    }
                }

                override fun cancel() {

                }
            }).show()
    }

    /**
     * Returns a fresh mutable list on every call, which callers may change before saving it back.
     */
    private fun getDeleteListInfo(): MutableList<String> {
        val deleteGameList = SharedPreferencesUtil.getString(SP_GAME_ACCELERATE_DELETE_LSIT)
        val type = object : TypeToken<MutableList<String>>() {}.type
        // An empty stored string becomes an empty list, and anything else is parsed by Gson as a
        // JSON array of strings.
        val list: MutableList<String> = if (deleteGameList.isEmpty()) arrayListOf() else GsonBuilder().create()
            .fromJson<MutableList<String>>(deleteGameList, type)
        return list
    }


    companion object {
        fun newInstance(): GameAccelerateFragment {
            return GameAccelerateFragment()
        }
    }

    /**
     * Restarts the adapter's chronometer each time the fragment becomes visible, so the timer
     * counts from the connection time rather than from when it was first shown.
     */
    override fun onVisible() {
        super.onVisible()
        val chronometer = accelerateAdapter?.chronometer
        chronometer?.also {
            // DataStore.systemTimeConnect is a wall-clock millisecond value. If the connection
            // began 90,000 ms ago, base is 90 s before elapsedRealtime and the chronometer shows
            // 01:30.
            it.base = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - DataStore.systemTimeConnect)

            chronometer?.format = "%s"
            chronometer?.start()
        }
    }

    /**
     * Stopping the timer only halts its display, and onVisible sets a new base before it starts
     * again.
     */
    override fun onInvisible() {
        super.onInvisible()
        accelerateAdapter?.chronometer?.stop()
    }

    /**
     * Installing or removing an app rescans the device, so the list follows the packages that are
     * installed.
     */
    override fun onAppAddEvent(event: AppAddEvent) {
        initRequest()
    }

    override fun onAppRemovedEvent(event: AppRemovedEvent) {
        initRequest()
    }

    private fun loadUpdateApp() {
        NetWokeAgent.postAppVersion(object : JsonResponseHandler<AppUpdateData>() {
            override fun success(response: AppUpdateData) {
                // 加载后台更新数据
                val updateInfo = AppUpdateData().apply {
                    version = response.version
                    downloadUrl = response.downloadUrl
                    updateType = response.updateType
                    updateMsg = response.updateMsg
                    md5 = ""
                }
                AppUpdateManager.getInstance().checkUpdate(
                    context = requireContext(),
                    updateData = updateInfo,
                    config = UpdateConfig.default(),
                    listener = object : SimpleUpdateListener() {

                        override fun onDownloadProgress(progress: Long, total: Long) {
                            val percent = progress * 100 / total
                            ThreadUtils.runOnUiThread {

                            }
                        }

                        override fun onDownloadSuccess(file: File) {
                            ThreadUtils.runOnUiThread {

                            }
                        }

                        override fun onDownloadError(error: String) {
                            ThreadUtils.runOnUiThread {
                                Toast.makeText(
                                    requireContext(),
                                    "下载失败: $error",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                        override fun onNoUpdate() {
                            ThreadUtils.runOnUiThread {
                                Toast.makeText(
                                    requireContext(),
                                    "当前已是最新版本",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        override fun onUpdateCancelled() {
                            ThreadUtils.runOnUiThread {
                                Toast.makeText(
                                    requireContext(),
                                    "用户取消更新",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        override fun onUpdateIgnored() {
                            ThreadUtils.runOnUiThread {
                                Toast.makeText(
                                    requireContext(),
                                    "用户忽略此版本",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        override fun onSilentDownloadSuccess(file: File) {
                            ThreadUtils.runOnUiThread {
                                Toast.makeText(
                                    requireContext(),
                                    "静默下载完成: ${file.name}",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                        override fun onInstallStart() {
                            ThreadUtils.runOnUiThread {
                                Toast.makeText(
                                    requireContext(),
                                    "开始安装更新",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                )
            }

            override fun failed(r: FailedResult) {
                super.failed(r)
            }
        })
    }

    /**
     * Runs on the main thread, and only a successful purchase reloads the game list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipPurchaseEvent(event: VipPurchaseEvent) {
        if (event.isSuccess) {
            methodRequiresTwoPermission()
        }
    }

    /**
     * Removes this fragment from EventBus, so onVipPurchaseEvent receives no events after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}

/*
 * Shows the game downloads held in the app-wide setGameDowns map and lets the user pause, resume,
 * retry, install or cancel each one. getDownloadData builds the shown list from that map, and the
 * list is rebuilt after an install event or a cancellation. DownloadInfo events from EventBus
 * refresh both the map entry and its adapter row, and a stopped download can restart one pending
 * entry. onCreate registers for events and creates the Handler that relays install progress from
 * special packages, and onDestroy undoes both.
 */
package com.zaldelia.cntun.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseDownloadUpdateFragment
import com.zaldelia.cntun.common.constant.GameItemStatus
import com.zaldelia.cntun.download.DownloadInfo
import com.zaldelia.cntun.download.DownloadManager
import com.zaldelia.cntun.event.AppAddEvent
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.modelaction.GameDownloadAction
import com.zaldelia.cntun.modelaction.GameListSelectAction
import com.zaldelia.cntun.modelaction.LocalGameAction
import com.zaldelia.cntun.modelite.GameDownloadLite
import com.zaldelia.cntun.observer.ObservableCenter
import com.zaldelia.cntun.ui.GameDownloadTools
import com.zaldelia.cntun.ui.adapter.DownloadAdapter
import com.zaldelia.cntun.utils.ConstantUtil
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.utils.VersionUtil
import com.zaldelia.cntun.xputils.IntentUtils
import com.zaldelia.cntun.xputils.ViewUtils
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadFragment : BaseDownloadUpdateFragment() {

    /**
     * Shared by the delete-button listener only: a click is accepted when at least 300 ms have
     * passed since the last accepted one, e.g. accepted at 1000, ignored at 1200, accepted at
     * 1350.
     */
    var startTime: Long = 0 //上次点击时间，用于防止重复点击
    /**
     * Replaced by a fresh list on every rebuild; the child-click handler indexes it by adapter
     * position, so it must stay the same list the adapter shows.
     */
    private lateinit var mData: MutableList<GameListData>//列表数据
    private lateinit var downloadAdapter: DownloadAdapter
    private lateinit var myHandler: MyHandler

    override fun getLayoutId(): Int {
        return R.layout.fragment_download
    }

    override fun loadData() {
        super.loadData()
        initChildView()
    }

    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    private fun initChildView() {
        //初始化列表
        requireView().findViewById<RecyclerView>(R.id.download_rv).layoutManager =
            LinearLayoutManager(context)
        // A zero change duration lets the frequent progress updates redraw a row without a change
        // animation.
        requireView().findViewById<RecyclerView>(R.id.download_rv).itemAnimator!!.changeDuration = 0

        mData = getDownloadData()
        if (mData.size < 1) {
            requireView().findViewById<LinearLayout>(R.id.layout_null_data).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_null_data).visibility = View.GONE
        }
        // Deleting a single row goes through this listener, and batch deletion goes through
        // cancelDownload; both end in cancelItem.
        downloadAdapter = DownloadAdapter(R.layout.item_download, mData)
        downloadAdapter.setOnClickListener(object : DownloadAdapter.OnItemClickListener {
            override fun onClick(view: View, item: GameListData) {
                if (System.currentTimeMillis() - startTime >= 300) {
                    startTime = System.currentTimeMillis()
                    if (view.id == R.id.delete_bt) {
                        cancelItem(item)
                    }
                }
            }

        })
        requireView().findViewById<RecyclerView>(R.id.download_rv).adapter = downloadAdapter
        // Pushes each entry's stored DownloadInfo so rows open with their saved progress; every
        // entry in the map is expected to have info set.
        mData.forEach {
            downloadAdapter.updateProgress(it.info!!)
        }
        //单击事件
        downloadAdapter.addChildClickViewIds(R.id.action_bt)
        downloadAdapter.setOnItemChildClickListener { _, view, position ->
            val updateGame = mData[position]
            // Pause or error restarts through download, downloading pauses, unzipping only shows a
            // toast, and install opens the package file; other states do nothing.
            when (view.id) {
                R.id.action_bt -> {
                    when (updateGame.state) {
                        GameItemStatus.STATE_DOWNLOADING -> pauseDownload(updateGame)

                        GameItemStatus.STATE_PAUSE -> download(updateGame)

                        GameItemStatus.STATE_UNZIPPING -> {
                            ToastUtil.shortToast("安装中请等待...")
                        }

                        GameItemStatus.STATE_INSTALL -> {
                            val apkPath = VersionUtil.getFilePath(context, updateGame.pkgname)
                            // The check is a substring match, so any path containing .xapk or
                            // .apks takes the special route, which gets myHandler and the row
                            // position for its progress messages.
                            if (apkPath.contains(".xapk") || apkPath.contains(".apks")) {
                                ViewUtils.installSpecialApk(
                                    requireActivity(),
                                    apkPath, updateGame, position, myHandler
                                )
                            } else {
                                IntentUtils.installedApk(context!!, apkPath)
                            }
                        }

                        GameItemStatus.STATE_ERROR -> download(updateGame)
                    }

                }
            }
        }

    }

    /**
     * 更新下载状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(downloadInfo: DownloadInfo) {

        // Storing the latest info in the shared map keeps later rebuilds of the list in step with
        // the download state.
        if (App.mInstance.setGameDowns.containsKey(downloadInfo.url)) {
            val gameItem = App.app.setGameDowns[downloadInfo.url]!!
            gameItem.info = downloadInfo
        }

        downloadAdapter.updateProgress(downloadInfo)
        when (downloadInfo.downloadStatus) {
            "cancel", "over", "pause" -> {
                for (data in mData) {
                    if (data.info!!.pendingTag && data.info != downloadInfo && App.mInstance.isDownload) {
                        pauseDownload(data)
                        download(data)
                        return
                    }
                }
            }

            else -> {

            }
        }
    }


    /**
     * 安装事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppAddEvent(appAddEvent: AppAddEvent) {
        // Removes the installed package file, then drops every matching entry from the map (by
        // URL) and from the database (by id) before rebuilding the list.
        deleteCache(appAddEvent.pkgName)
        for (game in downloadAdapter.data) {
            // Matching uses the exact package name, so only entries for the installed package
            // are removed.
            if (game.pkgname == appAddEvent.pkgName) {
                App.app.setGameDowns.remove(game.update.gameDownload1)
                GameDownloadAction.gameDownloadDelectItme(game.update.id)
            }
        }
        mData = getDownloadData()
        downloadAdapter.setList(mData)
        if (mData.size < 1) {
            requireView().findViewById<LinearLayout>(R.id.layout_null_data).visibility =
                View.VISIBLE
        }
        // Sent after the list changes, as download and the install handler also do.
        ObservableCenter.getObserverable().observableTypeDealCenter(ConstantUtil().DOWNLOAD_BUBBLE)
    }

    /**
     * 安装后删除下载的游戏安装包
     */
    private fun deleteCache(fileName: String) {
        VersionUtil.deleteCache(context, fileName)
    }

    /**
     * 下载
     */
    private fun download(gameItem: GameListData) {
        //如果正在加速 需先断开加速
        if (GameListSelectAction.gameSpeedupQuery(gameItem.id.toString())) {
            ToastUtil.shortToast("请先断开加速")
            return
        }
        // Without a URL nothing is added to the map or database.
        val url = gameItem.update.gameDownload1
        if (url.isNullOrEmpty()) {
            ToastUtil.shortToast("暂无下载资源")
            return
        }
        // The map and database record are only created the first time a URL is started, so
        // resuming a paused or failed entry adds no second record.
        if (!App.app.setGameDowns.containsKey(gameItem.update.gameDownload1)) {
            App.app.setGameDowns[gameItem.update.gameDownload1] = gameItem
            GameDownloadAction.gameDownloadInsert(
                GameDownloadLite().apply {
                    game_area_id = gameItem.update.id
                }
            )
        }
        // The row is refreshed right after starting so its state changes at once instead of
        // waiting for the first DownloadInfo event.
        GameDownloadTools.downloadApp(gameItem, downloadAdapter)
        downloadAdapter.updateProgress(gameItem)
        ObservableCenter.getObserverable().observableTypeDealCenter(ConstantUtil().DOWNLOAD_BUBBLE)
    }

    /**
     * 暂停下载
     */
    private fun pauseDownload(item: GameListData) {
        // Pausing is keyed by the download URL, the same key the map uses.
        DownloadManager.getInstance().pauseDownload(item.update.gameDownload1)
    }

    /**
     * Number of rows selected while in edit mode.
     */
    override fun checkedSum(): Int {
        return downloadAdapter.checkedMap.size
    }

    override fun dataSize(): Int {
        return downloadAdapter.data.size
    }

    /**
     * 设置列表是否是编辑状态
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun setEditor(isShow: Boolean) {
        // Switching edit mode clears the selection, so checkedSum reads 0 afterwards.
        downloadAdapter.editorState = isShow
        downloadAdapter.checkedMap.clear()
        downloadAdapter.notifyDataSetChanged()
    }

    /**
     * 取消下载
     */
    override fun cancelDownload() {
        // Each cancelItem call rebuilds the list, so several selected rows mean several rebuilds.
        downloadAdapter.checkedMap.forEach {
            cancelItem(it.value)
        }
    }

    /**
     * 取消下载单个
     */
    private fun cancelItem(item: GameListData) {
        //根据是否已安装设置初始状态
        if (LocalGameAction.localGameQuery(item.update.packageName)) {
            // initState is set so the item falls back to update when the package is installed
            // locally, or to download when it is not.
            item.initState = GameItemStatus.STATE_UPDATE
        } else {
            item.initState = GameItemStatus.STATE_DOWNLOAD
        }
        // The entry leaves the map and database before the download is cancelled, so the rebuild
        // below no longer includes it.
        App.app.setGameDowns.remove(item.update.gameDownload1)
        GameDownloadAction.gameDownloadDelectItme(item.update.id)
        DownloadManager.getInstance().cancelDownload(item.info, item.pkgname, context)
        mData = getDownloadData()
        downloadAdapter.setNewData(mData)
        if (mData.size < 1) {
            requireView().findViewById<LinearLayout>(R.id.layout_null_data).visibility =
                View.VISIBLE
        }
    }


    /**
     * 获取下载列表
     */
    fun getDownloadData(): MutableList<GameListData> {
        // Returns a new list on each call, in the map's iteration order, leaving out entries whose
        // state is STATE_UPDATE.
        val list = mutableListOf<GameListData>()
        App.mInstance.setGameDowns.forEach {
            if (it.value.state != GameItemStatus.STATE_UPDATE) {
                list.add(it.value)
            }
        }
        return list
    }


    //-------------------------------------------------------------------------------

    private class MyHandler(fragment: DownloadFragment) :
        Handler() {
        /**
         * A weak reference keeps queued messages from holding the fragment; once it is collected,
         * messages are dropped.
         */
        private val fragmentRef: WeakReference<DownloadFragment?> =
            WeakReference<DownloadFragment?>(fragment)

        override fun handleMessage(msg: Message) {
            val fragment = fragmentRef.get() ?: return
            // what 0 passes arg1 through as install progress; what 1 maps arg1 onto the upper half
            // by integer division, e.g. 0 to 50, 51 to 75, 100 to 100. arg2 is passed along
            // unchanged.
            when (msg.what) {
                0 -> {
                    fragment.downloadAdapter.updateInstallPg(msg.arg1, msg.arg2)
                }

                1 -> {
                    fragment.downloadAdapter.updateInstallPg((msg.arg1 / 2) + 50, msg.arg2)
                }

                else -> {}
            }
        }
    }

    //-------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here pairs with the unregister in onDestroy, so events arrive only while
        // the fragment exists.
        EventBus.getDefault().register(this)
        myHandler = MyHandler(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Clearing all queued messages stops late progress updates from reaching a destroyed
        // fragment.
        myHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all state is read from the app-wide map when the
         * views are built.
         */
        fun newInstance(): DownloadFragment {
            return DownloadFragment()
        }
    }
}

/*
 * Shows the games tracked in the shared App.mInstance.setGameDowns map whose installed version is
 * older than the offered one. Each row has a button that installs, pauses, resumes or retries that
 * game. getUpdateData rebuilds the list on setup, after an AppAddEvent and after each cancel.
 * EventBus events on the main thread pass download progress and added apps to the adapter.
 * Starting a download records it in the map and in a database row, while cancelling or an
 * AppAddEvent removes both. MyHandler carries install progress back to the adapter and lives from
 * onCreate to onDestroy.
 */
package com.zaldelia.cntun.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.zaldelia.cntun.ui.adapter.IGameUpdate
import com.zaldelia.cntun.ui.adapter.UpdateAdapter
import com.zaldelia.cntun.utils.ConstantUtil
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.utils.VersionUtil
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_download.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UpdateFragment : BaseDownloadUpdateFragment() {


    private lateinit var updateAdapter: UpdateAdapter
    /**
     * Same list object that the adapter was built with, so the click listener can read rows by the
     * position it is given.
     */
    private lateinit var mData: MutableList<GameListData>
    private lateinit var myHandler: MyHandler

    companion object {
        fun newInstance(): UpdateFragment {
            return UpdateFragment()
        }
    }

    override fun loadData() {
        super.loadData()
        initChildView()
    }


    /**
     * Must run after onCreate, because the click listener passes myHandler to installApp.
     */
    private fun initChildView() {
//清除item的notify动画
        download_rv.layoutManager = LinearLayoutManager(context)
        download_rv.itemAnimator!!.changeDuration = 0
        mData = getUpdateData()
        // An empty list shows the placeholder layout. Otherwise the placeholder is hidden.
        if (mData.size < 1) {
            layout_null_data.visibility = View.VISIBLE
        } else {
            layout_null_data.visibility = View.GONE
        }
        updateAdapter = UpdateAdapter(R.layout.item_update, mData)
        download_rv.adapter = updateAdapter
        // Paints each row's current progress from its stored DownloadInfo, so downloads already
        // running show their state straight away.
        for (data in mData) {
            updateAdapter.updateProgress(data.info!!)
        }

        updateAdapter.addChildClickViewIds(R.id.action_bt)
        updateAdapter.setOnItemChildClickListener { _, view, i ->
            val data = mData[i]
            when (view.id) {
                R.id.action_bt -> {
                    // PAUSE and ERROR both resume through download(). UNZIPPING only shows a wait
                    // message, and any other state is ignored.
                    when (data.state) {
                        GameItemStatus.STATE_INSTALL -> {
                            GameDownloadTools.installApp(
                                VersionUtil.getFilePath(context, data.pkgname),
                                data,
                                i,
                                myHandler
                            )
                        }
                        GameItemStatus.STATE_DOWNLOADING -> {
                            pauseDownload(data)
                        }
                        GameItemStatus.STATE_PAUSE -> {
                            download(data)
                        }
                        GameItemStatus.STATE_UNZIPPING -> {
                            ToastUtil.shortToast("安装中请等待...")
                        }
                        GameItemStatus.STATE_ERROR -> {
                            download(data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread so the adapter can be touched directly. The stored item gets the
     * newest info only if its URL is already tracked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(info: DownloadInfo) {
        if (App.mInstance.setGameDowns.containsKey(info.url)) {
            App.app.setGameDowns[info.url]!!.info = info
        }
        updateAdapter.updateProgress(info)
        // When one download stops (pause, over or cancel), the first other row marked pendingTag
        // is restarted, but only while App.mInstance.isDownload is set. The loop breaks after the
        // first pending row even if nothing was restarted, so at most one download is handed on
        // per event.
        when (info.downloadStatus) {
            "pause", "over", "cancel" -> {
                for (data in mData) {
                    if (data.info!!.pendingTag && data.info != info) {
                        if (App.mInstance.isDownload) {
                            // Calls pause before download so the pending entry is reset before it
                            // is started again.
                            pauseDownload(data)
                            download(data)
                        }
                        break
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppAddEvent(event: AppAddEvent) {
        // Clears the cached files for the package before the matching rows are dropped.
        deleteCache(event.pkgName)
        for (mDatum in updateAdapter.data) {
            // Matches the exact package name only.
            if (mDatum.pkgname == event.pkgName) {
                App.app.setGameDowns.remove(mDatum.update.gameDownload1)
                //删除数据库的相关数据
                GameDownloadAction.gameDownloadDelectItme(mDatum.update.id)
            }
        }
        // Rebuilt from the map, so the installed game no longer shows once the installed version
        // has caught up. The placeholder is only ever shown here, never hidden.
        mData = getUpdateData()
        updateAdapter.setList(mData)
        if (mData.size < 1) {
            layout_null_data.visibility = View.VISIBLE
        }
        ObservableCenter.getObserverable().observableTypeDealCenter(ConstantUtil().DOWNLOAD_BUBBLE)
    }

    private fun deleteCache(pkgName: String) {
        VersionUtil.deleteCache(context, pkgName)
    }

    /**
     * Checks run in order. A game in use by the speed-up feature is refused first, then a game
     * with no download address. Only after both does anything get recorded.
     */
    private fun download(gameItem: GameListData) {

        if (GameListSelectAction.gameSpeedupQuery(gameItem.id.toString())) {
            ToastUtil.shortToast("请先断开加速")
            return
        }

        //文件为空无法下载
        if (gameItem.update.gameDownload1.isNullOrEmpty()) {
            ToastUtil.shortToast("暂无下载资源")
            return
        }
        // Registers the game and inserts its database row only on the first start, so resuming
        // does not add duplicate rows.
        if (!App.mInstance.setGameDowns.containsKey(gameItem.update.gameDownload1)) {
            App.mInstance.setGameDowns[gameItem.update.gameDownload1] = gameItem
            val gd = GameDownloadLite()
            gd.game_area_id = gameItem.update.id
            GameDownloadAction.gameDownloadInsert(gd)
        }
        GameDownloadTools.downloadApp(gameItem, updateAdapter as IGameUpdate)
        updateAdapter.updateProgress(gameItem)
        // Tells observers of the download bubble type that the set of active downloads may have
        // changed.
        ObservableCenter.getObserverable().observableTypeDealCenter(ConstantUtil().DOWNLOAD_BUBBLE)
    }

    private fun pauseDownload(gameItem: GameListData) {
        DownloadManager.getInstance().pauseDownload(gameItem.update.gameDownload1)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_download
    }


    /**
     * Number of rows selected while in edit mode.
     */
    override fun checkedSum(): Int {
        return updateAdapter.checkedMap.size
    }

    override fun dataSize(): Int {
        return updateAdapter.data.size
    }

    /**
     * Switching edit mode in either direction drops any selection and redraws every row.
     */
    override fun setEditor(state: Boolean) {
        updateAdapter.editorState = state
        updateAdapter.checkedMap.clear()
        updateAdapter.notifyDataSetChanged()
    }

    override fun cancelDownload() {
        for (gameItem in updateAdapter.checkedMap.values) {
            cancelItem(gameItem)
        }
    }

    /**
     * Resets the row to the plain download state, forgets it in the shared map and the database,
     * and stops the transfer. It then rebuilds the whole list.
     */
    private fun cancelItem(gameItem: GameListData) {
        gameItem.initState = GameItemStatus.STATE_DOWNLOAD
        App.mInstance.setGameDowns.remove(gameItem.update.gameDownload1)
        //删除数据库的相关数据
        GameDownloadAction.gameDownloadDelectItme(gameItem.update.id)
        DownloadManager.getInstance().cancelDownload(gameItem.info, gameItem.pkgname, context)
        mData = getUpdateData()
        updateAdapter.setNewData(mData)
        if (mData.size < 1) {
            layout_null_data.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps only tracked games that are installed locally and whose installed version code is
     * lower than the offered one. For example, installed 5 and offered 7 is kept, while installed
     * 7 and offered 7 is skipped.
     */
    fun getUpdateData(): MutableList<GameListData> {
        val updateData = ArrayList<GameListData>()
        for (mutableEntry in App.mInstance.setGameDowns.values) {
            if (LocalGameAction.localGameQuery(mutableEntry.update.packageName)) {
                val appVersionCode = VersionUtil.getAppVersionCode(
                    context,
                    mutableEntry.update.packageName
                )
                if (appVersionCode!!.toInt() < mutableEntry.update.versionCode.toInt()
                ) {
                    updateData.add(mutableEntry)
                }
            }
        }
        return updateData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        myHandler = MyHandler(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        // Passing null drops every pending message, so no progress update arrives after the
        // fragment is destroyed.
        myHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep a destroyed fragment in memory.
     */
    private class MyHandler(fragment: UpdateFragment) : Handler() {
        private val fragmentRef = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            if(fragmentRef.get()==null){
                return
            }
            // The two message kinds map one progress value onto the halves of a combined bar. For
            // example, arg1 = 40 shows 20 when what is 0 and 70 when what is 1. arg2 is passed
            // through unchanged.
            when (msg.what) {
                0 -> {
                    fragmentRef.get()!!.updateAdapter.updateInstallPg(msg.arg1 / 2, msg.arg2)
                }
                1 -> {
                    fragmentRef.get()!!.updateAdapter.updateInstallPg(msg.arg1 / 2 + 50, msg.arg2)
                }
            }
        }
    }
}

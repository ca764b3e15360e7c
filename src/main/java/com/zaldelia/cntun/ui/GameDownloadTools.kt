/*
 * Starts a game download and later unpacks and installs the downloaded package, moving the item
 * through unzipping, install and error states. downloadApp refuses to start while the game is
 * being accelerated or has no download resource. Otherwise it records the download in the app-wide
 * map and the local store, refreshes the UI, and hands the item to DownloadManager. installApp
 * unzips the file on a background callback, reports progress through a Handler, and starts the
 * installer when unzipping finishes.
 */
package com.zaldelia.cntun.ui

import android.os.Handler
import android.os.Message
import com.zaldelia.cntun.App
import com.zaldelia.cntun.common.constant.GameItemStatus
import com.zaldelia.cntun.download.DownloadManager
import com.zaldelia.cntun.download.DownloadObserver
import com.zaldelia.cntun.download.IUnzipProgress
import com.zaldelia.cntun.httpagent.ReportAgent
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.modelaction.GameDownloadAction
import com.zaldelia.cntun.modelaction.GameListSelectAction
import com.zaldelia.cntun.modelite.GameDownloadLite
import com.zaldelia.cntun.observer.ObservableCenter
import com.zaldelia.cntun.ui.adapter.IGameUpdate
import com.zaldelia.cntun.utils.ConstantUtil
import com.zaldelia.cntun.utils.ToastUtil
import com.zaldelia.cntun.utils.VersionUtil
import java.io.File

object GameDownloadTools {
   /**
    * Both guards return after a toast and before any state is touched, so a refused download
    * leaves no entry in setGameDowns or the download table. On success the order is: app flag, map
    * entry, database row, UI refresh, bubble notification, then the actual download.
    */
   public fun downloadApp(gameItem: GameListData, gameUpdate: IGameUpdate) {
        if (GameListSelectAction.gameSpeedupQuery(gameItem.id.toString())) {
            ToastUtil.shortToast("请先断开加速")
            return
        }
        if (gameItem.update.gameDownload1.isEmpty()) {
            ToastUtil.shortToast("暂无下载资源")
            return
        }
        App.mInstance.isDownload = true
        // The map is keyed by gameDownload1, so starting a second download with the same value
        // replaces the earlier item.
        App.app.setGameDowns.put(gameItem.update.gameDownload1, gameItem)

        // The stored row carries only the update id as game_area_id.
        val downlode = GameDownloadLite()
        downlode.game_area_id = gameItem.update.id
        GameDownloadAction.gameDownloadInsert(downlode)

        gameUpdate.updateProgress(gameItem)
        ObservableCenter.getObserverable().observableTypeDealCenter(ConstantUtil().DOWNLOAD_BUBBLE)
        val downloadObserver: DownloadObserver = object : DownloadObserver() {

        }
        DownloadManager.getInstance().download(gameItem, downloadObserver)
    }
   /**
    * The state is set to STATE_UNZIPPING and progress is reset to 0 before unZip starts, so the
    * list shows the unzipping phase from the first progress message. Failures in unzip or install
    * set STATE_ERROR, clear the package cache and report an error.
    */
   public fun installApp(filePath: String?, gameItem: GameListData, position: Int, handler: Handler) {
        gameItem.progress = 0
        gameItem.state = GameItemStatus.STATE_UNZIPPING
        VersionUtil.unZip(App.mInstance, filePath, object : IUnzipProgress {
            override fun onError(msg: String, apkPath: String) {
                gameItem.state = GameItemStatus.STATE_ERROR
                VersionUtil.deleteCache(App.mInstance, gameItem.pkgname)
                ReportAgent.uploadError("1", msg.toString(), apkPath.toString())
                ToastUtil.shortToast("安装失败")
            }

            // The handler gets tag as what, progress as arg1 and the list position as arg2, so it
            // can update the matching row. With progress 40 at position 3, it receives arg1=40 and
            // arg2=3.
            override fun onProgress(progress: Int, tag: Int) {
                val message = Message()
                message.what = tag
                message.arg1 = progress
                message.arg2 = position
                handler.sendMessage(message)
            }

            override fun onFinish(apkFile: File) {
                gameItem.state = GameItemStatus.STATE_INSTALL
                // The package name is mapped to the file name before install, so the entry is
                // present even if install then throws.
                App.app.setListPaths.put(gameItem.pkgname, gameItem.info!!.fileName)

                try {
                    VersionUtil.install(App.mInstance, apkFile)
                } catch (e: Exception) {
                    gameItem.state = GameItemStatus.STATE_ERROR
                    ToastUtil.shortToast("安装失败")
                    deleteCache(gameItem.pkgname)
                    VersionUtil.deleteCache(App.mInstance, gameItem.pkgname)
                    ReportAgent.uploadError("2", e.message.toString(), gameItem.pkgname)
                }
            }
        })
    }
    fun deleteCache(pkgName: String){
        VersionUtil.deleteCache(App.mInstance, pkgName)
    }
}

/*
 * Listens on EventBus for app installs and removes the APK cache and every download entry for the
 * installed package. Registration happens in the object initializer, so it only takes effect once
 * something touches the object, for example a call to init().
 */
package com.zaldelia.cntun.patch

import com.zaldelia.cntun.App
import com.zaldelia.cntun.event.AppAddEvent
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.modelaction.GameDownloadAction
import com.zaldelia.cntun.utils.VersionUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  应用安装完成后，清理对应的apk缓存文件和下载记录
 */
object ApkRemovingPatch {

    // 注册EventBus
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread whatever thread posted the AppAddEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppAddEvent(event: AppAddEvent) {
        // 删除安装包缓存
        VersionUtil.deleteCache(App.app, event.pkgName)
        // Matches are gathered first and removed afterwards, so setGameDowns is not changed while
        // it is being iterated.
        val downIds = ArrayList<String>()
        val gameListDatas = ArrayList<GameListData>()
        // Exact package name match; every matching download is collected.
        for ((key, value) in App.app.setGameDowns) {
            if (value.update.packageName == event.pkgName) {
                downIds.add(key)
                gameListDatas.add(value)
            }
        }
        for (downId in downIds) {
            App.app.setGameDowns.remove(downId)
        }
        for (gameListData in gameListDatas) {
            // Each matched entry's stored download record is deleted by its update id.
            GameDownloadAction.gameDownloadDelectItme(gameListData.update.id)
        }
    }

 /**
  * Has no body. Calling it only forces the object initializer, which registers with EventBus.
  */
 fun init(){

 }

}

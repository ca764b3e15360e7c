/*
 * Receives package install and uninstall broadcasts and keeps the LocalGameLite table of installed
 * package names in step. It posts AppAddEvent or AppRemovedEvent on EventBus for listeners such as
 * ApkRemovingPatch. The receiver is registered at runtime on App.app by
 * startInstallAppBroadcastReceiver.
 */
package com.zaldelia.cntun.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.zaldelia.cntun.App
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.event.AppAddEvent
import com.zaldelia.cntun.event.AppRemovedEvent
import com.zaldelia.cntun.modelaction.LocalGameAction
import com.zaldelia.cntun.modelite.LocalGameLite

import org.greenrobot.eventbus.EventBus

/**
 * apk 应用安装、卸载、替换的广播接收
 */
class AppInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The data URI has the form package:<name>, so schemeSpecificPart gives the bare package
        // name, for example com.example.game. A null intent throws here.
        val packageName = intent!!.data
        val packageNameSon = packageName?.schemeSpecificPart
        if (intent.action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            LogUtils.w("安装成功$packageNameSon")

            //存储本地游戏包名
            val localGameLite = LocalGameLite()
            // Throws if the broadcast carried no data URI.
            localGameLite.pkgname = packageNameSon!!
            LocalGameAction.localGameInsert(localGameLite)

            EventBus.getDefault().post(AppAddEvent(packageNameSon))
        }
        // Uninstalls that are part of an update carry EXTRA_REPLACING true and are skipped, so the
        // stored name survives the update.
        if (intent.action.equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            LogUtils.w("卸载成功$packageNameSon")
            // Any failure in the delete or the post is swallowed, and then no AppRemovedEvent is
            // sent.
            try {          //删除本地游戏包名
                LocalGameAction.localGameDelectItem(packageNameSon!!)
                EventBus.getDefault().post(AppRemovedEvent(packageNameSon))
            } catch (e: Exception) {

            }

        }
        // Only logged. During an app update the platform also sends REMOVED and ADDED; only the
        // ADDED branch above runs for it.
        if (intent.action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            LogUtils.w("替换成功$packageNameSon")
        }
    }

    companion object {
        /**
         * 开启 安装广播接收器
         */
        fun startInstallAppBroadcastReceiver() {
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            // Package broadcasts carry a package: URI. Without this scheme the filter would match
            // none of them.
            intentFilter.addDataScheme("package")
            // Each call registers a new receiver instance, so calling this more than once makes
            // every broadcast handled once per registration.
            App.app.registerReceiver(AppInstallReceiver(), intentFilter)
        }
    }
}

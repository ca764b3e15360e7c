/*
 * Handles package add, remove and replace broadcasts: it strips the package name from the intent
 * data and passes it to the Action set through addAction, calling deleteCache and updateView. For
 * a fresh install it first has ApkTool rescan the installed packages.
 */
package com.zaldelia.cntun.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zaldelia.cntun.utils.ApkTool

class InstalledReceiver : BroadcastReceiver() {

    interface Action {
        /**
         * @param tag 0：安装  1：卸载  2：覆盖安装
         * */
        fun updateView(tag: Int, pkgName: String)

        fun deleteCache(pkgName: String)
    }

    lateinit var action: Action

    /**
     * addAction must run before any broadcast arrives, or reading the lateinit action throws.
     */
    fun addAction(action: Action) {
        this.action = action
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // dataString 形如 "package:xxx"
        val packageName = intent!!.dataString!!.substring(8)

        // substring(8) removes the 8-character "package:" prefix, so "package:com.a" gives
        // "com.a". During an upgrade Android sends REMOVED and ADDED with EXTRA_REPLACING, then
        // REPLACED, and the early returns leave that case to the REPLACED branch.
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
                ApkTool.scanLocal4Update(context!!.packageManager)
                // 清除本地的缓存安装包
                action.deleteCache(packageName)
                action.updateView(0, packageName)
            }
            Intent.ACTION_PACKAGE_REMOVED -> {
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
                action.updateView(1, packageName)
            }
            Intent.ACTION_PACKAGE_REPLACED -> {
                action.deleteCache(packageName)
                action.updateView(2, packageName)
            }
        }
    }

}

/*
 * Scans installed packages through the PackageManager and keeps only apps whose flags lack
 * FLAG_SYSTEM. It reports them in one of four forms: a list of RecommendModel objects, a JSON
 * object mapping package name to label, a JSON array of package names, or a rebuilt local game
 * table. Every method catches any exception, logs it, and keeps whatever it gathered before the
 * failure.
 */
package com.zaldelia.cntun.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.model.RecommendModel
import com.zaldelia.cntun.modelaction.LocalGameAction
import com.zaldelia.cntun.modelite.LocalGameLite
import com.google.gson.Gson

object ApkTool {
    internal var TAG = "ApkTool"

    /**
     * Each model gets the app label, versionName and package name; if the scan throws partway
     * through, the list collected so far is returned, possibly empty.
     */
    fun scanAllLocal(packageManager: PackageManager): List<RecommendModel> {
        val models = mutableListOf<RecommendModel>()
        try {
            for (info in packageManager.getInstalledPackages(0)) { //获取所有应用信息
                val model = RecommendModel()
                // The mask keeps only the system bit, so a result of zero lets non-system apps
                // through and skips the rest.
                if (info.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) { // 如果不是系统应用名称
                    val appName = packageManager.getApplicationLabel(info.applicationInfo).toString()//应用名
                    model.appName = appName
                    model.appVersion = info.versionName
                    model.pkgName = info.packageName
                    models.add(model)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "===============获取应用包信息失败")
        }
        return models
    }

    /**
     * Keys are package names, so each app appears once; HashMap gives no fixed order, so the JSON
     * key order can differ from the install list, e.g. {"a.b":"Label"}.
     */
    fun scanLocalAppList(packageManager:PackageManager):String{
        val hashMap=HashMap<String,String>()
        try {
            for (info in packageManager.getInstalledPackages(0)) { //获取所有应用信息
                val model = RecommendModel()
                if (info.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) { // 如果不是系统应用名称
                    val appName = packageManager.getApplicationLabel(info.applicationInfo).toString()//应用名
                    hashMap.put(info.packageName,appName)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "===============获取应用包信息失败")
        }
        // Yields "{}" when no app was added, including a failure before the first entry.
        return Gson().toJson(hashMap)
    }

    /**
     * Returns a JSON array of package names in scan order, e.g. ["a.b","c.d"], or "[]" if none
     * were collected.
     */
    fun scanLocalAppArrayList(packageManager:PackageManager):String{
        val arrayList=ArrayList<String>()
        try {
            for (info in packageManager.getInstalledPackages(0)) { //获取所有应用信息
                val model = RecommendModel()
                if (info.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) { // 如果不是系统应用名称
                    arrayList.add(info.packageName)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "===============获取应用包信息失败")
        }
        return Gson().toJson(arrayList)
    }

    fun scanLocal4Update(packageManager: PackageManager) {
        try {
            // Clearing the table before inserting means packages no longer installed do not
            // linger; if the scan then throws, the table keeps only the rows inserted before the
            // error.
            LocalGameAction.localGameDelectAll()
            for (info in packageManager.getInstalledPackages(0)) { //获取所有应用信息
                if (info.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) { // 如果不是系统应用名称
                    val localGameLite = LocalGameLite()
                    localGameLite.pkgname = info.packageName
                    LocalGameAction.localGameInsert(localGameLite)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "===============获取应用包信息失败")
        }
    }

}

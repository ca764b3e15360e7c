/*
 * Runs on a worker thread. Progress messages go to the given handler, and the install result
 * arrives later as a broadcast to this app.
 */
package com.zaldelia.cntun.xputils

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Handler
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.utils.VersionUtil
import java.io.File

object ViewUtils {
    /**
     * 安装 .xapk/.apks: 解压(消息0), 复制obb, 把全部拆分apk写入一个安装会话(消息1, arg1为进度, arg2为列表位置)
     */
    fun installSpecialApk(activity: Activity, apkPath: String, game: GameListData, position: Int, handler: Handler) {
        Thread {
            try {
                // Extracts next to the file, e.g. "/d/game.xapk" into "/d/game".
                val dir = File(apkPath.substringBeforeLast('.'))
                ZipUtils.unzipFile(File(apkPath), dir)
                handler.obtainMessage(0, 100, position).sendToTarget()
                File(dir, "Android/obb").takeIf { it.exists() }
                    ?.let { FileUtils.copy(it, File(VersionUtil.getMobileAndroidObbDir())) }
                // Every .apk anywhere under the folder joins the same session.
                val apks = dir.walkTopDown().filter { it.isFile && it.extension == "apk" }.toList()
                val installer = activity.packageManager.packageInstaller
                val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
                params.setAppPackageName(game.pkgname)
                installer.openSession(installer.createSession(params)).use { session ->
                    apks.forEachIndexed { i, apk ->
                        session.openWrite(apk.name, 0, apk.length()).use { out ->
                            apk.inputStream().use { it.copyTo(out) }
                            // fsync flushes the written bytes to storage before the next file is
                            // written.
                            session.fsync(out)
                        }
                        // For example, 3 apks report 33, 66, 100; with no apks, no type-1 message
                        // is sent.
                        handler.obtainMessage(1, (i + 1) * 100 / apks.size, position).sendToTarget()
                    }
                    val intent = Intent("com.zaldelia.cntun.action.install_pkg").setPackage(activity.packageName)
                    // The request code is the list position, so each position gets its own
                    // PendingIntent.
                    session.commit(PendingIntent.getBroadcast(activity, position, intent, PendingIntent.FLAG_MUTABLE).intentSender)
                }
            } catch (e: Exception) {
                // Failures are only printed, and the handler gets no message for them.
                e.printStackTrace()
            }
        }.start()
    }
}

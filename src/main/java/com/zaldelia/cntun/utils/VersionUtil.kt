/*
 * Helpers for deciding whether a downloaded or installed package needs an update, an install or
 * nothing, and for handling the package files kept under the app's external "games" directory.
 * Version checks read the installed versionCode through getAppVersionCode and locate the newest
 * local download with getFilePath. That download is an apk, an xapk or gpk archive, or an
 * extracted directory, and its version comes from the archive metadata or from the "_<number>"
 * suffix of its name. unZip extracts archives on a background thread, copies their Android/obb
 * content to shared storage and reports the resulting apk through IUnzipProgress. deleteCache
 * removes those files on background threads and drops the entry from App.app.setListPaths.
 */
package com.zaldelia.cntun.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log

import androidx.core.content.FileProvider

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.zaldelia.cntun.App
import com.zaldelia.cntun.common.constant.GameItemStatus
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.download.IUnzipProgress
import com.zaldelia.cntun.download.InstalledReceiver

import java.io.File

import kotlin.math.min

object VersionUtil {


    /**
     * Returns "" rather than null when the name is missing, empty or unreadable; a null context, a
     * null package name or an uninstalled package all land in the catch and leave the initial "".
     */
    fun getAppVersionName(context: Context?, pkgName: String?): String? {
        var versionName: String? = ""
        try {
            val pm = context!!.packageManager
            versionName = pm.getPackageInfo(pkgName!!, 0).versionName
            if (versionName == null || versionName.isEmpty()) return ""
        } catch (e: Exception) {
            Log.e("VersionInfo", "Exception", e)
        }

        return versionName
    }


    /**
     * 获取指定包已安装版本的versionCode
     * @param context
     * @param pkgName
     * @return
     */
    fun getAppVersionCode(context: Context?, pkgName: String?): String {
        // The result is always parseable as an Int: "0" when the package is not installed or any
        // lookup throws, so callers can treat "not installed" as version 0.
        var verCode = "0"
        try {
            val pm = context!!.packageManager
            verCode = pm.getPackageInfo(pkgName!!, 0).versionCode.toString()
            if (verCode.isEmpty()) return "0"
        } catch (e: Exception) {
            Log.w("VersionInfo", "get version code failed", e)
        }
        return verCode
    }


    /**
     * 检查当前包版本是否有小版本更新,true更新
     */
    fun checkVersion4Download(localVer: String, storeVer: String): Boolean {
        // Kotlin's String.split splits on a literal dot here, unlike the regex split used in
        // compareAppVersion.
        val local = localVer.split(".") // 2.1.4
        val store = storeVer.split(".") // 2.1.5
        Log.d("TAG", "-------------------" + local + "----" + store)
        // Segments are compared numerically and a missing segment counts as 0: "2.1.4" vs "2.1.5"
        // returns true, "2.1" vs "2.1.0" returns false. A non-numeric segment makes toInt throw
        // NumberFormatException to the caller.
        for (i in 0 until maxOf(local.size, store.size)) {
            val lVal = local.getOrElse(i) { "0" }.toInt()
            val sVal = store.getOrElse(i) { "0" }.toInt()
            if (lVal > sVal) {
                return false
            }
            if (lVal < sVal) {
                return true
            }
        }
        return false
    }

    /**
     * 比较版本号，version1大，返回值大于0，version2大，返回值小于0；相等返回值为0；版本号格式为 x.y.x.z
     *
     * @param version1
     * @param version2
     * @return
     */
    fun compareAppVersion(version1: String?, version2: String?): Int {
        // Unlike the other helpers, null input throws instead of returning a default.
        if (version1 == null || version2 == null) {
            throw RuntimeException("版本号不能为空")
        }
        val versionArr1 = version1.split("\\.".toRegex()).toTypedArray()
        val versionArr2 = version2.split("\\.".toRegex()).toTypedArray()

        val minLen = min(versionArr1.size, versionArr2.size)

        var diff = 0 //比较结果


        // Only the shared leading segments are compared, each first by digit count and then
        // lexically, so "1.10" vs "1.9" gives 1 (length 2 minus length 1). The result is a raw
        // difference, not normalised to -1/0/1.
        for (i in 0 until minLen) {
            diff = versionArr1[i].length - versionArr2[i].length
            if (diff != 0) {
                //首先比较位数长度
                break
            }
            diff = versionArr1[i].compareTo(versionArr2[i])
            //字符串比较
            if (diff != 0) {
                break
            }
        }
        // When all shared segments match, the segment with more parts wins: "1.2" vs "1.2.0" gives
        // 2 - 3 = -1.
        diff = if (diff != 0) diff else versionArr1.size - versionArr2.size
        return diff
    }


    /**
     * 获取安装包versionCode和远程线路versionCode比较
     * return: "update":更新;"install":安装;"":最新版本
     */
    fun checkApkVersion2(context: Context?, pkgName: String?, lineVersion: String?): String {
        val curCode: Int
        val lineVer: Int
        var needUpgrade = "update"
        // Any exception (null or non-numeric lineVersion, a file name without a numeric "_"
        // suffix, a null context) falls to the catch and yields "update".
        try {
            val path = getFilePath(context, pkgName)
            //package info from installed list
            val verCode = getAppVersionCode(context, pkgName)
            // A missing install reads as 0 here, so a download of any positive version counts as
            // newer than what is installed.
            curCode = verCode.toInt()
            lineVer = lineVersion!!.toInt()

            // With nothing downloaded, only installed versus remote matters: installed 100 against
            // remote 120 gives "update", and 120 against 120 gives "".
            if (path.isEmpty()) {//no downloaded package, only the installed one
                if (curCode < lineVer) {//curr<line
                    needUpgrade = "update"
                } else if (curCode >= lineVer) {// curr >= line
                    needUpgrade = ""
                }
                return needUpgrade
            }

            if (path.endsWith(".apk") || path.endsWith(".xapk") || path.endsWith(".gpk")) {
                if (path.endsWith(".xapk") || path.endsWith(".gpk")) {
                    // The version sits between the last "_" and the last ".", so
                    // ".../game_120.xapk" yields 120; if that download beats installed 100 and is
                    // at least remote 120, the answer is "install".
                    val start = path.lastIndexOf("_")
                    val end = path.lastIndexOf(".")
                    val xapkVersion = path.substring(start + 1, end).toInt()

                    needUpgrade = if (curCode >= xapkVersion) {
                        // installed >= download
                        if (curCode >= lineVer) "" else "update"
                    } else {
                        // download > installed
                        if (xapkVersion >= lineVer) "install" else "update"
                    }
                } else {
                    //package info in manifest,get apk version code
                    val packageInfo = context!!.packageManager.getPackageArchiveInfo(
                        getFilePath(context, pkgName),
                        PackageManager.GET_ACTIVITIES
                    )
                        ?: return ""
                    // For a plain apk the version comes from the archive itself through
                    // getPackageArchiveInfo, not from the file name.
                    val pkgVersionCode = packageInfo.versionCode
                    needUpgrade = if (curCode >= pkgVersionCode) {
                        // installed >= download
                        if (curCode >= lineVer) "" else "update"
                    } else {
                        // download > installed
                        if (pkgVersionCode >= lineVer) "install" else "update"
                    }
                }
            } else {
                // file path
                val start = path.lastIndexOf("_")
                // An extracted directory has no extension, so everything after the last "_" is the
                // version: ".../game_120" yields 120.
                val nativeVer = path.substring(start + 1).toInt()
                needUpgrade = if (curCode >= nativeVer) {
                    // installed >= download
                    if (curCode >= lineVer) "" else "update"
                } else {
                    // download > installed
                    if (nativeVer >= lineVer) "install" else "update"
                }
            }

        } catch (e: Exception) {
            Log.e("VersionInfo", "Exception", e)
            return "update"
        }
        return needUpgrade
    }


    /**
     * 获取安装包versionCode和远程线路versionCode比较
     * return: 111:最新版本 113:更新 118:安装
     */
    fun checkApkVersion(context: Context?, pkgName: String?, lineVersion: String?): Int {
        val curCode: Int
        val lineVer: Int
        // Mirrors checkApkVersion2 but answers with GameItemStatus codes: STATE_ACCELERATE where
        // that method returns "", STATE_UPDATE for "update" and STATE_INSTALL for "install".
        var needUpgrade = GameItemStatus.STATE_UPDATE
        try {
            val path = getFilePath(context, pkgName)
            //package info from installed list
            val verCode = getAppVersionCode(context, pkgName)
            curCode = verCode.toInt()
            lineVer = lineVersion!!.toInt()

            // Without a download, installed below remote gives STATE_UPDATE and anything else
            // gives STATE_ACCELERATE.
            if (path.isEmpty()) {//no downloaded package, only the installed one
                needUpgrade =
                    if (curCode < lineVer) { //curr<line
                        GameItemStatus.STATE_UPDATE
                    } else if (curCode >= lineVer) {// curr >= line
                        GameItemStatus.STATE_ACCELERATE
                    } else {
                        GameItemStatus.STATE_ACCELERATE
                    }
                return needUpgrade
            }

            if (path.endsWith(".apk") || path.endsWith(".xapk") || path.endsWith(".gpk")) {
                if (path.endsWith(".xapk") || path.endsWith(".gpk")) {
                    val start = path.lastIndexOf("_")
                    val end = path.lastIndexOf(".")
                    val xapkVersion = path.substring(start + 1, end).toInt()

                    needUpgrade = if (curCode >= xapkVersion) {
                        // installed >= download
                        if (curCode >= lineVer) GameItemStatus.STATE_ACCELERATE else GameItemStatus.STATE_UPDATE
                    } else {
                        // download > installed
                        if (xapkVersion >= lineVer) GameItemStatus.STATE_INSTALL else GameItemStatus.STATE_UPDATE
                    }
                } else {
                    //package info in manifest,get apk version code
                    val packageInfo = context!!.packageManager.getPackageArchiveInfo(
                        getFilePath(context, pkgName),
                        PackageManager.GET_ACTIVITIES
                    )
                        ?: return GameItemStatus.STATE_ACCELERATE
                    val pkgVersionCode = packageInfo.versionCode
                    needUpgrade = if (curCode >= pkgVersionCode) {
                        // installed >= download
                        if (curCode >= lineVer) GameItemStatus.STATE_ACCELERATE else GameItemStatus.STATE_UPDATE
                    } else {
                        // download > installed
                        if (pkgVersionCode >= lineVer) GameItemStatus.STATE_INSTALL else GameItemStatus.STATE_UPDATE
                    }
                }
            } else {
                // file path
                val start = path.lastIndexOf("_")
                val nativeVer = path.substring(start + 1).toInt()
                needUpgrade = if (curCode >= nativeVer) {
                    // installed >= download
                    if (curCode >= lineVer) GameItemStatus.STATE_ACCELERATE else GameItemStatus.STATE_UPDATE
                } else {
                    // download > installed
                    if (nativeVer >= lineVer) GameItemStatus.STATE_INSTALL else GameItemStatus.STATE_UPDATE
                }
            }

        } catch (e: Exception) {
            // Failures of any kind, including parse errors from file names, default to
            // STATE_UPDATE.
            Log.e("VersionInfo", "Exception", e)
            return GameItemStatus.STATE_UPDATE
        }
        return needUpgrade
    }


    /**
     * 获取已安装versionCode和线路versionCode比较
     * return: STATE_AREA_SPEED:最新版本;STATE_AREA_UPDATE:更新
     */
    fun checkApkUpdata(
        context: Context,
        pkgName: String,
        version: String
    ): GameItemStatus.AreaState {
        // No try/catch here: a non-numeric version string throws to the caller. An uninstalled
        // package reads as 0, so any positive server version yields STATE_AREA_UPDATE.
        val curCode: Int = getAppVersionCode(context, pkgName).toInt()
        val lineVer = version.toInt()
        Log.d("devtag", "VersionUtil->checkApkUpdata->第207行:" + pkgName + "--server版本：" + lineVer +
                "---真版本:" + curCode)
        return if (curCode >= lineVer) {
            GameItemStatus.AreaState.STATE_AREA_SPEED
        } else {
            GameItemStatus.AreaState.STATE_AREA_UPDATE
        }
    }


    fun install(activity: Context?, apkFile: File?) {
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //大于7.0使用此方法
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致，参数3  共享的文件
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val apkUri = FileProvider.getUriForFile(
                activity!!,
                "com.zaldelia.cntun.install_provider",
                apkFile!!
            )
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            //设置Uri和类型
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            // Below Android 7.0 the raw file URI is used and NEW_TASK is not set, so this path
            // relies on the caller passing an Activity.
            intent.setDataAndType(
                Uri.fromFile(apkFile),
                "application/vnd.android.package-archive"
            )
        }
        activity!!.startActivity(intent)
    }

    /**
     * 获取指定目录下指定后缀的文件
     *
     * @param Path  指定目录路径
     * @param isRecrus  为false时遇到不匹配的文件即停止查找
     * @return
     */
    fun getFiles(Path: String, Extension: String, isRecrus: Boolean): String {
        // Depth-first walk that returns the first file whose path ends with Extension; a missing
        // or unreadable directory (listFiles returns null) or a name shorter than Extension throws
        // into the catch and gives "".
        try {
            val fileOrDir = File(Path)
            for (f in fileOrDir.listFiles()!!) {
                if (f.isFile) {
                    // Only the trailing characters are compared, so an extension given without a
                    // dot, such as "apk", also matches names ending in "xapk".
                    val fg = f.path.substring(f.path.length - Extension.length)
                    if (fg == Extension) {
                        return f.path
                    } else {
                        // With isRecrus false, the first non-matching file ends the scan of this
                        // directory only; an enclosing call sees "" and keeps looking in its
                        // remaining entries.
                        if (!isRecrus) {
                            return ""
                        }
                    }
                } else if (f.isDirectory) {
                    // skip hidden directories
                    if ((f.path.indexOf("/.") == -1)) {
                        val found = getFiles(f.path, Extension, isRecrus)
                        if (found.isNotEmpty()) {
                            return found
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.d("devlog", "getFiles error->" + e.message)
        }
        return ""
    }

    /**
     * 获取指定包名的安装包路径,支持apk/xapk/
     *
     * @return
     */
    fun getFilePath(context: Context?, pkgName: String?): String {
        // pkgName may list alternatives separated by "|"; they are tried in order and the first
        // alternative with any matching file wins.
        val pkgs = pkgName!!.split("|")
        if (pkgs.size > 1) {
            for (pkg in pkgs) {
                // Only the top level of getExternalFilesDir("games") is scanned; a null external
                // directory throws a NullPointerException to the caller.
                val path = File(context!!.getExternalFilesDir("games")!!.path)
                var file = ""
                var verCode = 0
                var verNew: Int
                path.listFiles()!!.forEach {
                    // Matching is by substring of the full path, so one package name also matches
                    // any longer name that contains it.
                    if (it.path.contains(pkg)) {
                        if (file.isEmpty()) {
                            file = it.path
                        } else {
                            // When several files match, the one with the highest number between
                            // the last "_" and the last "." is kept: game_100.xapk and
                            // game_120.apk leave game_120.apk. A name without that pattern throws
                            // here, and the version checks above catch it.
                            verCode = file.substring(file.lastIndexOf("_") + 1, file.lastIndexOf(".")).toInt()
                            verNew = it.path.substring(it.path.lastIndexOf("_") + 1, it.path.lastIndexOf(".")).toInt()
                            if (verCode < verNew) {
                                file = it.path
                            }
                        }
                    }
                }
                if (file.isNotEmpty()) {
                    return file
                }
            }
        } else {

            // Same newest-version selection as the loop above, for a single package name.
            val path = File(context!!.getExternalFilesDir("games")!!.path)
            var file = ""
            var verCode = 0
            var verNew: Int
            path.listFiles()!!.forEach {
                if (it.path.contains(pkgName)) {
                    if (file.isEmpty()) {
                        file = it.path
                    } else {
                        verCode = file.substring(file.lastIndexOf("_") + 1, file.lastIndexOf(".")).toInt()
                        verNew = it.path.substring(it.path.lastIndexOf("_") + 1, it.path.lastIndexOf(".")).toInt()
                        if (verCode < verNew) {
                            file = it.path
                        }
                    }
                }
            }
            if (file.isNotEmpty()) {
                return file
            }
        }

        return ""
    }

    /**
     * 解压zip
     */
    fun unZip(context: Context?, apkPath: String?, iUnzipProgress: IUnzipProgress) {
        // All work runs on a new thread, so onProgress, onFinish and onError are invoked off the
        // main thread.
        object : Thread() {
            override fun run() {
                try {
                    val f = if (apkPath!!.endsWith(".apk") || apkPath.endsWith(".xapk") || apkPath.endsWith(
                            ".gpk"
                        )
                    ) {
                        // The xapk is renamed in place to .zip, so afterwards the .xapk path no
                        // longer exists. It is extracted into a sibling directory named like the
                        // archive without its extension, and the first apk found inside becomes
                        // the result.
                        if (apkPath.endsWith(".xapk")) {
                            val f = File(apkPath)
                            f.renameTo(File(apkPath.replace(".xapk", ".zip")))
                            ZipUtils.unzipFile(
                                File(apkPath.replace(".xapk", ".zip")),
                                File(apkPath.substring(0, apkPath.lastIndexOf(".")))
                            )
                            val apkFilePath = getFiles(apkPath.substring(0, apkPath.lastIndexOf(".")), "apk", true)
                            val apkFile = File(apkFilePath)
                            val obbDir = File(
                                apkPath.substring(0, apkPath.lastIndexOf(".")) + "/Android/obb"
                            )
                            // Expansion files packed under Android/obb in the archive are copied
                            // to the device-wide obb directory so the installed game can find
                            // them.
                            FileUtils.copy(obbDir, File(getMobileAndroidObbDir()))
                            apkFile
                        } else if (apkPath.endsWith(".gpk")) {
                            val f = File(apkPath)
                            f.renameTo(File(apkPath.replace(".gpk", ".zip")))
                            // A gpk is extracted with progress reporting into the games directory,
                            // and the substring taken from the last "/" supplies the leading slash
                            // of the folder name.
                            CompressUtils().unZip(
                                File(apkPath.replace(".gpk", ".zip")), context!!.getExternalFilesDir("games")!!.path + apkPath.substring(apkPath.lastIndexOf("/"), apkPath.lastIndexOf(
                                    ".")), "", iUnzipProgress)
                            val apkFilePath = getFiles(apkPath.substring(0, apkPath.lastIndexOf(".")), "apk", true)
                            val apkFile = File(apkFilePath)
                            val helper = ClassFileHelper(context)
                            val obbDir = File(
                                apkPath.substring(0, apkPath.lastIndexOf(".")) + "/Android/obb"
                            )
                            // The obb copy also reports through iUnzipProgress, so progress covers
                            // both extraction and copying.
                            helper.copyDirectory(obbDir, File(getMobileAndroidObbDir()), iUnzipProgress)
                            apkFile
                        } else {
                            // A plain apk needs no extraction and is passed on unchanged.
                            File(apkPath)
                        }
                    } else {
                        // Any other path is treated as an already-extracted archive: dropping
                        // ".zip" gives its directory. A zero progress is reported, then the first
                        // apk inside is returned; if none is found, File("") is passed to
                        // onFinish.
                        val zipDir = apkPath.replace(".zip", "")
                        val apkFilePath = getFiles(zipDir, "apk", true)
                        iUnzipProgress.onProgress(0, 0)
                        File(apkFilePath)
                    }
                    iUnzipProgress.onFinish(f)
                } catch (e: Exception) {
                    LogUtils.d("devlog", "unzip failed e->" + e.message)
                    // The original path is reported with the error so the caller can tell which
                    // download failed.
                    iUnzipProgress.onError(e.message.toString(), apkPath.toString())
                }
            }
        }.start()
    }


    fun getMobileAndroidObbDir(): String {
        // With external storage mounted, this is <external storage root>/Android/obb; otherwise
        // the parent of the data directory is used as the root.
        return if (isSDCardEnableByEnvironment()) {
            Environment.getExternalStorageDirectory().path + File.separator + "Android" + File.separator + "obb"
        } else {
            Environment.getDataDirectory().parentFile.toString() + File.separator + "Android" + File.separator + "obb"
        }
    }


    fun isSDCardEnableByEnvironment(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    /**
     * Lists <external storage root>/<midPath> and returns the first entry name containing pkgName,
     * or null when none does; a missing directory makes listFiles return null and the !! throw.
     */
    private fun getFileNameByPackageName(
        pkgName: String,
        midPath: String
    ): String? {
        val builder = StringBuilder()
        val sdPath =
            Environment.getExternalStorageDirectory().path ?: return null
        val path = builder.append(sdPath).append('/').toString()
        val files = File(
            path + midPath
        ).listFiles()
        for (f in files!!) {
            if (f.name.contains(pkgName)) {
                return f.name
            }
        }
        return null
    }


    fun deleteCache(context: Context?, pkgName: String?) {
        if (pkgName.isNullOrEmpty()) {
            return
        }
        // A name recorded in App.app.setListPaths takes precedence over scanning the games
        // directory; when neither yields a name, nothing is deleted.
        val fileName: String = App.app.setListPaths.get(pkgName)
            ?: getFileNameByPackageName(pkgName, "Android/data/com.zaldelia.cntun/files/games/")
            ?: return
        //删除文件
        if (fileName.endsWith(".xapk")) {
            // For an xapk, the extracted directory (name without extension) and the renamed .zip
            // are deleted, matching what unZip leaves behind.
            object : Thread() {
                override fun run() {
                    val helper = ClassFileHelper(context)
                    helper.deleteSDDirection("Android/data/com.zaldelia.cntun/files/games/$fileName".substring(
                        0, "Android/data/com.zaldelia.cntun/files/games/$fileName".lastIndexOf(".")))
                    val helper1 = ClassFileHelper(context)
                    helper1.deleteSDFile("Android/data/com.zaldelia.cntun/files/games/$fileName".replace(".xapk", ".zip"))

                    // The map entry is removed on the worker thread only after the deletions have
                    // run.
                    App.app.setListPaths.remove(pkgName)
                }
            }.start()
        } else if (fileName.endsWith(".gpk")) {
            // Same cleanup for gpk: the extracted folder plus the .zip created by unZip.
            object : Thread() {
                override fun run() {
                    val helper = ClassFileHelper(context)
                    helper.deleteSDDirection("Android/data/com.zaldelia.cntun/files/games/$fileName".substring(
                        0, "Android/data/com.zaldelia.cntun/files/games/$fileName".lastIndexOf(".")))
                    val helper1 = ClassFileHelper(context)
                    helper1.deleteSDFile("Android/data/com.zaldelia.cntun/files/games/$fileName".replace(".gpk", ".zip"))

                    App.app.setListPaths.remove(pkgName)
                }
            }.start()
        } else {
            // Any other file, such as a plain apk, is deleted directly by its name.
            object : Thread() {
                override fun run() {
                    val helper = ClassFileHelper(context)
                    helper.deleteSDFile("Android/data/com.zaldelia.cntun/files/games/$fileName")
                    App.app.setListPaths.remove(pkgName)
                }
            }.start()
        }

    }


    fun registerReceiver(
        activity: Context?,
        receiver: InstalledReceiver,
        intentFilter: IntentFilter
    ) {
        // The caller's filter is modified in place. Because a "package" data scheme is added,
        // every action, including the custom install action, matches only intents whose data is a
        // package: URI.
        intentFilter.apply {
            addAction("com.zaldelia.cntun.action.install_pkg")
            addAction("android.intent.action.PACKAGE_ADDED")
            addAction("android.intent.action.PACKAGE_REPLACED")
            addAction("android.intent.action.PACKAGE_REMOVED")
            addDataScheme("package")
        }

        activity!!.registerReceiver(receiver, intentFilter)
    }


    fun goMarketToDownload() {
        // The application context is used, which is why launchAppDetail adds NEW_TASK.
        val context = App.app.applicationContext
        val appPkg = context.packageName
        val marketPkg = ""
        launchAppDetail(context, appPkg, marketPkg)
    }

    private fun launchAppDetail(
        mContext: Context,
        appPkg: String?,
        marketPkg: String?
    ) {
        try {
            if (TextUtils.isEmpty(appPkg)) return
            val uri: Uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // A non-empty marketPkg pins the intent to that store app.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            // Failures such as no app handling the market URI are only printed, so the call never
            // throws.
            e.printStackTrace()
        }
    }
}

/*
 * Wraps the path in a File and delegates the install to VersionUtil.
 */
package com.zaldelia.cntun.xputils

import android.content.Context
import com.zaldelia.cntun.utils.VersionUtil
import java.io.File

object IntentUtils {
    /** 调起系统安装器安装apk */
    fun installedApk(context: Context, apkPath: String) = VersionUtil.install(context, File(apkPath))
}

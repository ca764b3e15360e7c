/*
 * Checks usage-stats access and overlay permission for the permission dialog; below API 23 both
 * checks report true.
 */
package com.zaldelia.cntun.utils

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.provider.Settings

object FloatUtils {
    fun hasPermissionToReadNetworkStats(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        val appOps =
            context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Reads the app-ops mode for this uid and package; any mode other than MODE_ALLOWED, such
        // as MODE_DEFAULT or MODE_IGNORED, counts as not granted.
        val mode = appOps.checkOpNoThrow(
            "android:get_usage_stats",
            Process.myUid(), context.packageName
        )
        return mode == AppOpsManager.MODE_ALLOWED
    }
    fun tryToDrawOverlay(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        return Settings.canDrawOverlays(context)
    }
}

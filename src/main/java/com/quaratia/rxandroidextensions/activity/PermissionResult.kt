/*
 * Holds one permission request: the permissions with parallel grant codes, plus a check for a
 * permission denied without further prompting.
 */
package com.quaratia.rxandroidextensions.activity

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

/**
 * 一次权限请求的结果
 */
class PermissionResult(val requestCode: Int, val permissions: Array<String>, val grantResults: IntArray) {
    /**
     * getOrNull makes a permission with no matching grant entry count as not granted instead of
     * throwing.
     */
    val grantPermissionList: List<String>
        get() = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }

    companion object {
        /** 未授权且系统不再弹出请求(用户选了"不再询问") */
        fun isDeniedForever(permission: String, activity: Activity): Boolean =
            ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }
}

/*
 * Checks for or requests the image-read permission that fits the running API level, then routes
 * the request result to a granted or denied callback.
 */
package com.zaldelia.cntun.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 读取相册图片的权限
 */
object PermissionUtils {
    private const val REQUEST_READ_IMAGES = 2002

    /**
     * From API 33 the images-only permission replaces the storage permission.
     */
    private val permission: String
        get() = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    /** 已有权限返回true, 否则发起请求并返回false */
    fun checkAndRequestPermissions(activity: Activity): Boolean {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) return true
        ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_READ_IMAGES)
        // False means the request is pending. The answer arrives in onRequestPermissionsResult,
        // which should pass it to handlePermissionResult.
        return false
    }

    fun handlePermissionResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray,
        onGranted: () -> Unit, onDenied: () -> Unit
    ) {
        if (requestCode != REQUEST_READ_IMAGES) return
        // An empty result array counts as denied.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) onGranted() else onDenied()
    }
}

/*
 * openGallery starts an image pick with a fixed request code. handleActivityResult, called from
 * the Activity's onActivityResult, passes back the Uri only for that code and RESULT_OK.
 */
package com.zaldelia.cntun.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

/**
 * 打开系统相册选图, 在 onActivityResult 中取回图片Uri
 */
object ImagePickerUtils {
    private const val REQUEST_PICK_IMAGE = 2001

    fun openGallery(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK, null)
            .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, onPicked: (Uri) -> Unit) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK) return
        // A result with no data Uri invokes nothing.
        data?.data?.let(onPicked)
    }
}

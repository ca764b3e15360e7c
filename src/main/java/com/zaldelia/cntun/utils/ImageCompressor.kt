/*
 * Works on a worker thread. It reads the image size, picks a power-of-two sample so the longer
 * side is at most 1280, decodes the image, writes a quality-80 JPEG to the cache dir, then posts
 * the file or null to the main thread.
 */
package com.zaldelia.cntun.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * 把选中的图片缩到长边不超过1280并存为JPEG(缓存目录), 失败时回调null; 回调在主线程
 */
object ImageCompressor {
    private const val MAX_SIDE = 1280

    fun compressImage(context: Context, uri: Uri, callback: (File?) -> Unit) {
        // The application context is used because the work outlives the call.
        val app = context.applicationContext
        Thread {
            val file = try {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                // Decodes bounds only, which fills outWidth and outHeight without building a
                // bitmap.
                app.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
                var sample = 1
                // For example, 4000 by 3000 stops at 4 (4000/4 = 1000). Sizes that could not be
                // read leave the sample at 1.
                while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
                // A second stream is opened because the first one was consumed.
                val bitmap = app.contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
                }
                bitmap?.let { bmp ->
                    File(app.cacheDir, "feedback_${System.currentTimeMillis()}.jpg").also { out ->
                        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            Handler(Looper.getMainLooper()).post { callback(file) }
        }.start()
    }
}

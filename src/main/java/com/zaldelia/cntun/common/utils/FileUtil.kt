/*
 * Resolves a Uri to a readable path. It tries the path of a file Uri, then the media DATA column,
 * then a copy of the content in the cache directory.
 */
package com.zaldelia.cntun.common.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File

object FileUtil {

    /**
     * Uri 对应的文件路径；无法直接读取的 content Uri 先复制到缓存目录
     */
    fun getFilePathByUri(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        val resolver = context.contentResolver
        resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            val path = if (it.moveToFirst()) it.getString(0) else null
            // A listed path is used only when the app can read it; otherwise the content is
            // copied.
            if (path != null && File(path).canRead()) return path
        }
        // When no extension is known for the MIME type, the copy is named with jpg.
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri)) ?: "jpg"
        val file = File(context.cacheDir, "pick_${System.currentTimeMillis()}.$ext")
        // When the provider gives no stream, no file is written and null is returned.
        resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
        return file.path
    }
}

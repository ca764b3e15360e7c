/*
 * Deletes files and directories on external storage and copies directories, reporting copy
 * progress per file.
 */
package com.zaldelia.cntun.utils

import android.content.Context
import android.os.Environment
import com.zaldelia.cntun.download.IUnzipProgress
import java.io.File

/**
 * 外部存储上的文件操作, 路径相对于存储根目录
 */
class ClassFileHelper(context: Context?) {
    private val root: File get() = Environment.getExternalStorageDirectory()

    /**
     * File.delete fails and returns false on a non-empty directory.
     */
    fun deleteSDFile(path: String): Boolean = File(root, path).delete()

    fun deleteSDDirection(path: String): Boolean = File(root, path).deleteRecursively()

    /**
     * 复制目录, 按文件数回报进度(tag 1)
     */
    fun copyDirectory(src: File, dst: File, progress: IUnzipProgress) {
        val files = src.walkTopDown().filter { it.isFile }.toList()
        files.forEachIndexed { i, f ->
            f.copyTo(File(dst, f.relativeTo(src).path), true)
            // Progress is the percent of files done, e.g. 4 files give 25, 50, 75, 100; a source
            // with no files reports nothing.
            progress.onProgress((i + 1) * 100 / files.size, 1)
        }
    }
}

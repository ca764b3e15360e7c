/*
 * Extracts every zip entry under destDir and reports the percent of entries handled.
 */
package com.zaldelia.cntun.utils

import com.zaldelia.cntun.download.IUnzipProgress
import java.io.File
import java.util.zip.ZipFile

/**
 * 解压zip到目标目录, 按条目数回报进度(tag 0). 不支持加密包, password 仅为空串
 */
class CompressUtils {
    fun unZip(zip: File, destDir: String, password: String, progress: IUnzipProgress) {
        ZipFile(zip).use { zf ->
            val entries = zf.entries().toList()
            entries.forEachIndexed { i, entry ->
                val out = File(destDir, entry.name)
                // Entries whose path resolves outside destDir, such as names containing "../", are
                // skipped but still count toward progress.
                val inside = out.canonicalPath.startsWith(File(destDir).canonicalPath + File.separator)
                if (!inside) Unit else if (entry.isDirectory) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    zf.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                }
                // For example, 8 entries report 12, 25, 37, 50, 62, 75, 87, 100.
                progress.onProgress((i + 1) * 100 / entries.size, 0)
            }
        }
    }
}

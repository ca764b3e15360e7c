/*
 * Computes a file's MD5 by streaming it in 8192-byte blocks, so the file is never held in memory
 * whole.
 */
package com.zaldelia.cntun.common.netwoke.internal

import java.io.File
import java.security.MessageDigest

object Md5Utils {
    /**
     * 文件的 MD5，32 位小写十六进制
     */
    fun getFileMD5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var len = input.read(buffer)
            while (len != -1) {
                digest.update(buffer, 0, len)
                len = input.read(buffer)
            }
        }
        // Each of the 16 digest bytes becomes two hex digits, so -1 gives "ff" and the result has
        // 32 characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}

/*
 * Produces lowercase hex MD5 digests of files and strings, and checks a file's digest against an
 * expected value. Both digest methods share bytesToHex for the final formatting.
 */
package com.zaldelia.cntun.update.utils

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MD5Utils {

    /**
     * 计算文件的 MD5 值
     *
     * @param file 要计算的文件
     * @return MD5 字符串
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun getFileMD5(file: File): String {
        // This IllegalArgumentException is not in the @Throws list. verifyFileMD5 turns it into
        // false.
        if (!file.exists() || !file.isFile) {
            throw IllegalArgumentException("文件不存在或不是有效文件")
        }

        val digest = MessageDigest.getInstance("MD5")
        // The file is streamed in 8 KB chunks, so memory use does not grow with file size.
        val buffer = ByteArray(8192)

        file.inputStream().use { inputStream ->
            var bytesRead: Int
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                digest.update(buffer, 0, bytesRead)
            }
        }

        val md5Bytes = digest.digest()
        return bytesToHex(md5Bytes)
    }

    /**
     * 计算字符串的 MD5 值
     *
     * @param input 要计算的字符串
     * @return MD5 字符串
     */
    @Throws(NoSuchAlgorithmException::class)
    fun getStringMD5(input: String): String {
        val digest = MessageDigest.getInstance("MD5")
        // Kotlin's toByteArray encodes as UTF-8, so the digest is taken over the UTF-8 bytes.
        val bytes = input.toByteArray()
        val md5Bytes = digest.digest(bytes)
        return bytesToHex(md5Bytes)
    }

    /**
     * 将字节数组转换为十六进制字符串
     *
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    private fun bytesToHex(bytes: ByteArray): String {
        val hexChars = "0123456789abcdef"
        val result = StringBuilder(bytes.size * 2)

        for (byte in bytes) {
            // Maps a signed byte to the range 0..255 before splitting it into two nibbles. For
            // example, -1 becomes 255 and is written as "ff".
            val i = byte.toInt().let { if (it< 0) it + 256 else it }
            result.append(hexChars[i shr 4 and 0x0f])
            result.append(hexChars[i and 0x0f])
        }

        return result.toString()
    }

    /**
     * 验证文件 MD5
     *
     * @param file 要验证的文件
     * @param expectedMd5 期望的 MD5 值
     * @return 是否匹配
     */
    fun verifyFileMD5(file: File, expectedMd5: String): Boolean {
        return try {
            val actualMd5 = getFileMD5(file)
            // Case is ignored, so an uppercase expected digest matches the lowercase output.
            actualMd5.equals(expectedMd5, ignoreCase = true)
        } catch (e: Exception) {
            // A missing file, a read error or an unavailable algorithm all count as a mismatch.
            false
        }
    }
}

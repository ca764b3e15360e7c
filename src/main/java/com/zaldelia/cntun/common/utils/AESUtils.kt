/*
 * Encrypts and decrypts strings with AES/ECB/PKCS5Padding, using one fixed key string whose bytes
 * form the key and Base64 text for the ciphertext. Both directions return null on any exception.
 */
package com.zaldelia.cntun.common.utils

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESUtils {

    /**
     * 密钥算法
     */
    private const val KEY_ALGORITHM = "AES"

    /**
     * 密钥
     */
    private const val KEY = "REPLACE_WITH_AES_KEY_24B"

    /**
     * 加解密算法/工作模式/填充方式
     */
    private const val DEFAULT_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding"

    /**
     * AES加密
     */
    fun encrypt(content: String): String? {
        return try {
            val cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM)
            // The key bytes are the UTF-8 bytes of the string. AES accepts only 16, 24 or 32
            // bytes; any other length makes init throw, which yields null.
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(KEY))
            val encData = content.toByteArray()
            val encryptedData = cipher.doFinal(encData)
            Base64.encodeToString(encryptedData, Base64.DEFAULT)
        } catch (e: Exception) {
            // Logs the exception message; if there is none, null is returned without logging.
            LogUtils.e(e.message ?: return null)
            null
        }
    }

    /**
     * AES解密
     */
    fun decrypt(content: String?): String? {
        return try {
            val cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM)
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(KEY))
            // Null content, bad Base64, a padding error or a key error all reach the catch and
            // give null without logging.
            val decryptedData = cipher.doFinal(Base64.decode(content, Base64.DEFAULT))
            String(decryptedData)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 生成加密秘钥
     */
    private fun getSecretKey(password: String): SecretKeySpec {
        return SecretKeySpec(password.toByteArray(), KEY_ALGORITHM)
    }

}

/*
 * Provides a repeating-XOR cipher with hex encoding. encryptKey XORs each byte with every key byte
 * and writes two uppercase hex digits per byte. deCryptKey turns hex pairs back into characters
 * and XORs them again through xorEncodeKey, so for ASCII text the two directions undo each other.
 */
package com.zaldelia.cntun.common.utils

object EncryptUtils {

    const val JIAMIKEY = "YOUR_JIAMIKEY"
    const val JIAMIKEY2 = "YOUR_JIAMIKEY2"

    /**
     *  解码十六进制字符串并进行异或解密
     * @param str 十六进制编码的异或加密数据
     * @param key 密钥
     * @return 解密后字符串
     */
    fun deCryptKey(key: String, str: String): String {
        // Expects an even-length string of hex digits, read two characters at a time; any other
        // character makes the method return "".
        val sb1 = StringBuffer()
        val len = str.length
        var i = 0
        while (i < len) {
            var int1 = str.get(i).code
            var int2 = str.get(i + 1).code
            // For "4F": '4' (52) becomes 4 and 'F' (70) becomes 70 - 55 = 15, so the appended
            // character is (4 shl 4) or 15 = 79, which is 'O'.
            if (int1 in 48..57) {
                int1 -= '0'.code
            } else if (int1 in 65..70) {
                int1 -= 'A'.code - 10
            } else if (int1 in 97..102) {
                int1 -= 'a'.code - 10
            } else {
                return ""
            }
            val tempStr: Char = int1.toChar()
            if (int2 in 48..57) {
                int2 -= '0'.code //对于0-9的数字，则减去ASCII码中'0'的，就可以得到真实值
            } else if (int2 in 65..70) {
                int2 -= 'A'.code - 10 //对于A-F的字母，则减去ASCII码中'A'的值，得到的是从0开始的偏移量，所以要+10才能得到真实值
            } else if (int2 in 97..102) {
                int2 -= 'a'.code - 10 //对于a-f的字母，则减去ASCII码中'a'的值，得到的是从0开始的偏移量，所以要+10才能得到真实值
            } else return ""
            sb1.append("${((tempStr.code shl 4) or int2).toChar()}")
            i += 2
        }

        val realKey = sb1.toString()
        return xorEncodeKey(key, realKey)
    }


    /**
     * Each character is XORed with every key character in turn, which equals one XOR with the
     * combined key. For key "ab", 97 xor 98 = 3, so 'A' (65) becomes 66 'B'. An empty key returns
     * str unchanged, and applying the method twice restores the input.
     */
    fun xorEncodeKey(key: String, str: String): String {
        val keyLen = key.length
        val encryptData = str

        val length = encryptData.length

        val sb = StringBuffer()
        for (i in 0 until length) {
            var tempChar = encryptData.get(i)
            for (j in 0 until keyLen) {
                val keyChar = key.get(j)
                //数据与每个密钥进行异或得到解密数据 (数据 ^ 密钥1 ^ 密钥2.。。。。数据)
                tempChar = (tempChar.code xor keyChar.code).toChar()
            }
            sb.append(tempChar)
        }
        return sb.toString()
    }

    /**
     * 对字符串进行异或加密并转为十六进制
     * @param key 密钥
     * @param str 待加密字符串
     * @param isENcrypt 是否返回加密结果
     * @return 加密后字符串
     */
    fun encryptKey(key: String?, str: String?, isENcrypt: Boolean): String {
        // Returns "" for a null str. A non-empty str needs a non-null key, because key!! is
        // evaluated for each byte.
        val sb = StringBuffer()
        if (str == null) {
            return ""
        }
        val bs = str.toByteArray()

        var value = 0
        var tmpStr = str
        for (i in 0 until bs.size) {
            // Bytes are signed, so a byte above 127 is negative and %02X prints eight digits, such
            // as FFFFFFC3. Keeping the last two digits gives C3.
            value = bs.get(i).toInt()
            key!!.toByteArray(Charsets.UTF_8).forEach {
                value = value xor it.toInt().toChar().code

            }
            var str1: String = String.format("%02X", value) //转16进制
            var strlen = str1.length

            // 取16进制字符串的最后2位
            str1 = str1.substring(strlen - 2, strlen)
            sb.append(str1)
        }
        // When isENcrypt is false, the hex result is discarded and the original str is returned.
        if (isENcrypt) {
            tmpStr = sb.toString()
        }
        return tmpStr
    }


    /**
     * 对字符串进行异或加密并转为十六进制
     * @param key 密钥
     * @param str 待加密字符串
     * @return 加密后字符串
     */
    fun encryptKey(key: String?, str: String?): String {
        val sb = StringBuffer()
        // Behaves like the three-argument version with isENcrypt set to true, except that a null
        // str throws here instead of returning "".
        val bs = str!!.toByteArray(Charsets.UTF_8)

        var value = 0
        for (i in 0 until bs.size) {
            value = bs.get(i).toInt()
            key!!.toByteArray(Charsets.UTF_8).forEach {
                value = value xor it.toInt().toChar().code
            }

            var str1 = String.format("%02X", value).toString() //转16进制
            var strlen = str1.length

            // 取16进制字符串的最后2位
            str1 = str1.substring(strlen - 2, strlen)
            sb.append(str1)
        }
        val tmpStr = sb.toString()


        return tmpStr
    }


}

package com.zaldelia.cntun.common.utils

import com.google.gson.Gson
import com.zaldelia.cntun.common.netwoke.HttpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder

/** The request wire format: device fields, JSON, AES, Base64, URL encoding (HttpUtils.urlEncryptPost). */
@RunWith(RobolectricTestRunner::class)
class AESUtilsTest {
    @Test
    fun paramsTravelAesEncryptedAndUrlEncoded() {
        val params = hashMapOf<String, String>("username" to "13800000000", "issues" to "卡顿 a+b/c=d ".repeat(8))
        HttpUtils.appendPhoneInfo("http://h/v4/feedback/add-feedback", params)
        assertEquals("1", params["platform"]) // /v4/ sends device fields plain
        val json = Gson().toJson(params)
        val wire = URLEncoded.toURLEncoded(AESUtils.encrypt(json))
        assertFalse(Regex("[+/=\\s]").containsMatchIn(wire))
        assertEquals(json, AESUtils.decrypt(URLDecoder.decode(wire, "UTF-8")))
        assertNull(AESUtils.decrypt("bm90IGVuY3J5cHRlZA=="))

        // other paths send each device field XOR-obfuscated as hex, reversible with the same key
        val old = HashMap<String, String>()
        HttpUtils.appendPhoneInfo("http://h/ip/region-check", old)
        assertNotEquals("1", old["platform"])
        assertEquals("1", EncryptUtils.deCryptKey("YOUR_ENCRYPT_KEY", old["platform"]!!))
        val hex = EncryptUtils.encryptKey("k3y", "token-42", true)
        assertEquals(hex, EncryptUtils.encryptKey("k3y", "token-42"))
        assertEquals("token-42", EncryptUtils.deCryptKey("k3y", hex))
        assertEquals("token-42", EncryptUtils.encryptKey("k3y", "token-42", false))
    }
}

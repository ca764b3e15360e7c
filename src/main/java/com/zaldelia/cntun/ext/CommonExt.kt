/*
 * Merges the caller's parameters with client identity fields from the Toger.kt getters, all given
 * one isEncrypt flag, into a form-encoded request body. GameAreaData extensions check an area
 * against the cached exclusive areas or against App.app.orderIpList. Three Gson parsers pull a
 * Domain, a comma-joined Ips list or an Is_forbidden flag from a JSON string; they share no state
 * and return null instead of throwing.
 */
package com.zaldelia.cntun.ext

import android.content.res.Resources
import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.SPUtils
import com.zaldelia.cntun.App
import com.zaldelia.cntun.model.GameAreaData
import com.zaldelia.cntun.model.UserLoginInfo
import com.zaldelia.cntun.tools.CacheUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

import java.net.URLEncoder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Mutates the caller's map: identity keys overwrite entries with the same names and stay in the
 * map after return. Pairs follow HashMap iteration order, not insertion order.
 */
fun getRequestBody(params: HashMap<String, String>, isEncrypt: Boolean): RequestBody {
    val json = StringBuilder()

    var token = ""

    // A token is added only for a current user with a non-empty token. Otherwise no token key is
    // written, and any token the caller supplied is sent as it is.
    if (UserLoginInfo.current != null && !TextUtils.isEmpty(UserLoginInfo.current!!.token)) {
        token = getToken(isEncrypt)
    } else {
        token = ""
    }

    //私钥密文
    params["version"] = getVersion(isEncrypt)
    params["mask"] = getMask(isEncrypt)
    params["edition"] = getEdition(isEncrypt)
    params["publish_channel"] = getPublishChannel(isEncrypt)
    // Cached outbound IP; when it is absent, the empty default still goes through getIP and is
    // sent.
    val ip = SPUtils.getInstance().getString("OUT_IP_PARATER", "")
    params["ip"] = getIP(isEncrypt, ip)
    params["platform"] = getPlatform(isEncrypt)
    params["channel"] = getChannel(isEncrypt)
    if(!TextUtils.isEmpty(token))params["token"] = token
    params["os_version"] = getOSVersion(isEncrypt)
    params["sdk_int"] = getSDKVersion(isEncrypt)
    params["device_name"] = getDeviceName(isEncrypt)
    // params holds at least ten identity keys here, so the loop always runs and leaves a trailing
    // '&'.
    if (params.size > 0) {
        val iterator = params.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Form encoding turns 'a b&c' into 'a+b%26c', so a value cannot split or end a pair.
            json.append(URLEncoder.encode(next.key, "UTF-8")).append("=").append(URLEncoder.encode(next.value, "UTF-8")).append("&")
        }
    }

    // Drops the trailing '&', so 'k=v&j=w&' becomes 'k=v&j=w'.
    val s = json.substring(0, json.length - 1)

    // 只记录参数名，避免令牌等敏感值进入日志
    Log.d("-----json----", params.keys.joinToString(","))

    return RequestBody.create("application/x-www-form-urlencoded; charset=utf-8".toMediaTypeOrNull(), s)
}

/**
 * 读取独享游戏缓存，目前始终返回false
 *
 * @param gameId 要检查的游戏ID
 * @return 始终为false
 */
fun GameAreaData.CompareGameWithArea(gameId: String): Boolean {
    CacheUtil.getExcluteGame()
    return false
}

/***
 * 是否含有效线路
 */
fun GameAreaData.CompareGameArea(): Boolean {
    // 首先获取独享过期状态
    val isExpired = CacheUtil.getExclusiveExpire()

    // isExpired is read once; when it is true nothing can match and the result is false. A match
    // needs an id equal to areaid and the same pkgname, and return true leaves the whole function
    // from inside the inline forEach.
    CacheUtil.getExcluteAreaList().forEach {
        if (it.id == areaid && it.pkgname == pkgname && !isExpired) {
            return true
        }
    }

    return false
}

/***
 * 是否含有效订单
 */
fun GameAreaData.CompareOrder(): Boolean {
    // The first unexpired order whose area_id equals areaid and whose app_id equals mobile_game_id
    // gives true; an empty list gives false.
    App.app.orderIpList.forEach { orderIpItem ->
        if (orderIpItem.area_id == areaid && orderIpItem.app_id == mobile_game_id && !orderIpItem.is_expire) {
            Log.d("----order----", "order id:${orderIpItem.area_id}--area_id:${areaid}")
            return true
        }
    }
    return false
}


/***
 * 将dp转为px
 */
fun dpToPx(dp: Int): Int {
    // Uses the system density and truncates toward zero: 10 dp at density 2.75 is 27.5, returned
    // as 27.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * 安全地从域名数据JSON字符串中提取域名，处理解析异常
 * @param jsonString 域名数据的JSON字符串
 * @return 提取的域名字符串，解析失败返回null
 */
fun extractDomainSafely(jsonString: String): String? {
    // Gson yields null for empty input, and the safe call maps that to null. A numeric Domain such
    // as 42 returns "42"; an object value makes asString throw, which is caught below as null.
    return try {
        val gson = Gson()
        val jsonObject = gson.fromJson(jsonString, JsonObject::class.java)
        
        if (jsonObject?.has("Domain") == true && !jsonObject.get("Domain").isJsonNull) {
            jsonObject.get("Domain").asString
        } else {
            null
        }
    } catch (e: JsonSyntaxException) {
        null
    } catch (e: Exception) {
        null
    }
}

/**
 * 安全地从IP数据JSON字符串中提取IP列表，处理解析异常
 * 
 * @param jsonString IP数据的JSON字符串
 * @return 提取的IP字符串，用逗号分隔，解析失败返回null
 */
fun extractIpsSafely(jsonString: String): String? {
    // 输入验证 - 空字符串检查
    if (jsonString.isBlank()) {
        safeLog("--extractIps--", "Input is blank")
        return null
    }
    
    return try {
        val gson = Gson()
        
        // 解析JSON
        val jsonObject = gson.fromJson(jsonString, JsonObject::class.java)
        
        // 安全检查JSON对象
        if (jsonObject == null) {
            safeLog("--extractIps--", "JSON object is null")
            return null
        }
        
        if (!jsonObject.has("Ips")) {
            safeLog("--extractIps--", "JSON missing Ips field: $jsonString")
            return null
        }
        
        // 获取Ips字段
        val ipsElement = jsonObject.get("Ips")
        // has() is true for an explicit null, so {"Ips":null} ends here.
        if (ipsElement == null || ipsElement.isJsonNull) {
            safeLog("--extractIps--", "Ips field is null")
            return null
        }
        
        // A lone string such as {"Ips":"a"} is rejected here, not wrapped into a list.
        if (!ipsElement.isJsonArray) {
            safeLog("--extractIps--", "Ips field is not an array: ${ipsElement.javaClass.simpleName}")
            return null
        }
        
        // 安全获取JsonArray
        val jsonArray = ipsElement.asJsonArray
        if (jsonArray.size() == 0) {
            safeLog("--extractIps--", "Ips array is empty")
            return null
        }
        
        // 逐个安全提取IP
        val validIps = mutableListOf<String>()
        // Each element has its own try, so one bad element does not discard the rest. Objects,
        // arrays and nulls are skipped, blanks are dropped and values are trimmed: ["a"," b
        // ",null,"",{}] yields "a,b", and a number 7 is kept as "7".
        for (i in 0 until jsonArray.size()) {
            try {
                val element = jsonArray.get(i)
                if (element != null && !element.isJsonNull && element.isJsonPrimitive) {
                    val ip = element.asString
                    if (!ip.isNullOrBlank()) {
                        validIps.add(ip.trim())
                    }
                }
            } catch (e: Exception) {
                safeLog("--extractIps--", "Failed to extract IP at index $i: ${e.message}")
            }
        }
        
        // If every element was skipped, the result is null, never an empty string.
        if (validIps.isEmpty()) {
            safeLog("--extractIps--", "No valid IPs found in array")
            return null
        }
        
        val result = validIps.joinToString(",")
        safeLog("--extractIps--", "Successfully extracted ${validIps.size} IPs: $result")
        result
        
    } catch (e: JsonSyntaxException) {
        safeLog("--extractIps--", "JSON解析错误: ${e.message}, input: $jsonString")
        null
    } catch (e: IllegalStateException) {
        safeLog("--extractIps--", "状态错误: ${e.message}, input: $jsonString")
        null
    } catch (e: Exception) {
        safeLog("--extractIps--", "未知错误: ${e.message}, input: $jsonString")
        null
    }
}


/**
 * 安全地从JSON响应中提取Is_forbidden字段
 * 
 * @param jsonString 原始JSON字符串
 * @return 字符串值："1"表示禁止，"0"表示允许，解析失败返回null
 */
fun extractIsForbiddenSafely(jsonString: String): String? {
    // 输入验证 - 空字符串检查
    if (jsonString.isBlank()) {
        safeLog("--extractIsForbidden--", "Input is blank")
        return null
    }
    
    return try {
        val gson = Gson()

        
        // 解析JSON
        val jsonObject = gson.fromJson(jsonString, JsonObject::class.java) ?: run {
            safeLog("--extractIsForbidden--", "JSON object is null")
            return null
        }
        
        // 检查Is_forbidden字段是否存在
        if (!jsonObject.has("Is_forbidden")) {
            safeLog("--extractIsForbidden--", "JSON missing Is_forbidden field: $jsonString")
            return null
        }
        
        // 安全获取字段值 - 处理多种数据类型
        val isForbiddenElement = jsonObject.get("Is_forbidden")
        if (isForbiddenElement == null || isForbiddenElement.isJsonNull) {
            safeLog("--extractIsForbidden--", "Is_forbidden field is null")
            return null
        }
        
        // 多种方式尝试解析布尔值
        val booleanValue = when {
            // 标准JSON布尔值
            isForbiddenElement.isJsonPrimitive && isForbiddenElement.asJsonPrimitive.isBoolean ->
                isForbiddenElement.asBoolean
            
            // 字符串形式的布尔值 "true"/"false"
            isForbiddenElement.isJsonPrimitive ->
                try {
                    isForbiddenElement.asString.trim().lowercase().toBooleanStrictOrNull()
                } catch (e: Exception) {
                    null
                }
            
            else -> null
        }
        
        // 检查解析结果
        if (booleanValue == null) {
            safeLog("--extractIsForbidden--", "Is_forbidden is not a boolean: ${isForbiddenElement.javaClass.simpleName}")
            return null
        }
        
        // 转换为字符串返回
        val result = if (booleanValue) "1" else "0"
        safeLog("--extractIsForbidden--", "Successfully extracted: $result")
        result
        
    } catch (e: JsonSyntaxException) {
        safeLog("--extractIsForbidden--", "JSON解析错误: ${e.message}, input: $jsonString")
        null
    } catch (e: IllegalStateException) {
        safeLog("--extractIsForbidden--", "状态错误: ${e.message}, input: $jsonString")
        null
    } catch (e: Exception) {
        safeLog("--extractIsForbidden--", "未知错误: ${e.message}, input: $jsonString")
        null
    }
}

/**
 * 日志输出已关闭，不做任何处理
 */
private fun safeLog(tag: String, message: String) {
}

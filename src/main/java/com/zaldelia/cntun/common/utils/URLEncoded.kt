/*
 * Percent-encodes a string as UTF-8, with spaces becoming "+".
 */
package com.zaldelia.cntun.common.utils

import java.net.URLEncoder

object URLEncoded {
    /**
     * UTF-8 URL 编码
     */
    fun toURLEncoded(str: String?): String = URLEncoder.encode(str, "UTF-8")
}

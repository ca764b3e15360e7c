/*
 * Holds the code and token pair that fastjson parses from the one-tap login result.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * 一键登录 SDK 返回的结果
 */
class AliTokenData {
    @JSONField(name = "code")
    var code = ""

    @JSONField(name = "token")
    var token = ""
}

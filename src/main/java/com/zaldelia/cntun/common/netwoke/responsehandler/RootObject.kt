package com.zaldelia.cntun.common.netwoke.responsehandler

import com.alibaba.fastjson.annotation.JSONField

/**
 * Json 响应的默认头
 */
class RootObject {
    /**
     * 错误码
     */
    @JvmField
    @JSONField(name = "code")
    var code = 0

    /**
     * 数据
     */
    @JvmField
    @JSONField(name = "data")
    var data: String? = null

    /**
     * 时间
     */
    @JSONField(name = "time")
    var time: Long = 0

    /**
     * 错误信息
     */
    @JvmField
    @JSONField(name = "msg")
    var msg = ""

    /**
     * 错误信息
     */
    @JvmField
    @JSONField(name = "errmsg")
    var errmsg = ""
}

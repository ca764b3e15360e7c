/*
 * Maps the JSON key count_down onto countDown for both fastjson and Gson, with a default of zero.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

class CertificationData {
    /*认证等待时间*/
    @JSONField(name = "count_down")
    @SerializedName("count_down")
    var countDown: Int = 0

}

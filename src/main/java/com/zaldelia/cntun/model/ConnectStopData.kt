/*
 * Carries one show_score flag for fastjson, defaults to false, and is Serializable.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class ConnectStopData : Serializable {
    //是否显示星星
    @JSONField(name = "show_score")
    var show_score: Boolean = false
}

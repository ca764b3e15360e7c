/*
 * Pairs a boolean state flag with a text message read from JSON.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

class SpeedCommentsData {
    @JSONField(name ="state" )
    var state = false

    @JSONField(name ="text" )
    var text = ""
}

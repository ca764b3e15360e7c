/*
 * Serializable holder for a limit count plus content text and a URL, each read from the same-named
 * JSON key.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class RecomdAreaData:Serializable {
    @JSONField(name = "limit")
    var limit = 0

    @JSONField(name = "content")
    var content = ""

    @JSONField(name = "url")
    var url = ""
}

/*
 * Serializable tag list that fastjson binds to the JSON key "tags", empty by default.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable
import java.util.ArrayList

class JpushTagData : Serializable {

    @JSONField(name = "tags")
    var tags: List<String> = ArrayList()
}

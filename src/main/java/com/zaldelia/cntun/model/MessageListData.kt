/*
 * Fastjson maps a message-list JSON payload onto this class through its @JSONField names: four
 * integer counters and a list of nested MessageData entries. Every field has a zero, false or
 * empty default, so keys missing from the JSON leave usable values.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

class MessageListData {
    @JSONField(name = "count")
    var count = 0

    @JSONField(name = "page")
    var page = 0

    @JSONField(name = "size")
    var size = 0

    @JSONField(name = "total")
    var total = 0

    @JSONField(name = "list")
    var list = emptyList<MessageData>()

    class MessageData {
        @JSONField(name = "read")
        var read = false

        @JSONField(name = "id")
        var id = ""

        @JSONField(name = "plat")
        var plat = ""

        @JSONField(name = "title")
        var title = ""

        @JSONField(name = "imgurl")
        var imgurl = ""

        @JSONField(name = "desc")
        var desc = ""

        @JSONField(name = "url")
        var url = ""

        @JSONField(name = "createdate")
        var createdate = ""

        // The JSON key is_new maps to a camel-case property, and it is a String, not a Boolean
        // like read.
        @JSONField(name = "is_new")
        var isNew = ""
    }
}

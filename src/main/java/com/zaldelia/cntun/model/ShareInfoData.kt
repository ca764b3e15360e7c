/*
 * Maps a JSON object whose list key holds share entries; every ShareItem field is a string that
 * stays empty when its key is absent.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

class ShareInfoData {
    @JSONField(name = "list")
    var list = listOf<ShareItem>()


    /**
     * Declared nested rather than inner, so an item needs no enclosing ShareInfoData instance.
     */
    class ShareItem {
        @JSONField(name = "id")
        var id = ""

        @JSONField(name = "platform")
        var platform = ""

        @JSONField(name = "url")
        var url = ""

        @JSONField(name = "img")
        var img = "";

        @JSONField(name = "title")
        var title = ""

        @JSONField(name = "desc")
        var desc = ""

        @JSONField(name = "status")
        var status = ""
    }
}

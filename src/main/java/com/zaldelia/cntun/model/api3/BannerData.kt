/*
 * Binds six JSON keys to string properties through fastjson; each starts as an empty string, so a
 * missing key leaves an empty value, not null.
 */
package com.zaldelia.cntun.model.api3

import com.alibaba.fastjson.annotation.JSONField

class BannerData {
    @JSONField(name = "id")
    var id: String = ""
    @JSONField(name = "content")
    var content: String = ""
    @JSONField(name = "cover")
    var cover: String = ""
    @JSONField(name = "create_time")
    var createTime: String = ""
    @JSONField(name = "title")
    var title: String = ""
    @JSONField(name = "type")
    var type: String = ""
}

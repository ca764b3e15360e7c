/*
 * Holds one feedback type, parsed from JSON and saved locally through LitePal.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField
import org.litepal.crud.LitePalSupport

/**
 * 反馈的问题类型（v4/feedback/type-list），本地缓存一份
 */
class FeedbackTypeDataLite : LitePalSupport() {
    @JSONField(name = "type")
    var type = 0

    @JSONField(name = "name")
    var name = ""
}

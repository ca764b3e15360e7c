/*
 * Holds the unread message count, which is 0 when the response omits count.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

class MessageUnreadCountData {
    @JSONField(name = "count")
    var count = 0
}

package com.zaldelia.cntun.model.api3

import com.alibaba.fastjson.annotation.JSONField

/**
 * Holds the button entries of the news topic list, each a cover image and its content.
 */
class NewsListData {
    /**
     * 资讯主题按钮
     */
    class Button {
        @JSONField(name = "cover")
        var cover = ""

        @JSONField(name = "content")
        var content = ""
    }
}

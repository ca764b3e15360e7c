/*
 * The image record that FeedbackListData.Content reads under the key img: id, feedback_id, img_url
 * and time, all strings that start empty.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class FeedBackRepliedImageData : Serializable {
    @JSONField(name = "id")
    var id: String = ""

    @JSONField(name = "feedback_id")
    var feedback_id: String = ""

    /**
     * The JSON key img_url is exposed as imgUrl.
     */
    @JSONField(name = "img_url")
    var imgUrl: String = ""

    @JSONField(name = "time")
    var time: String = ""
}

/*
 * Models a paged feedback listing: the count, page, size and total integers, plus a list of
 * Feedback entries. Each Feedback holds string fields and its own list of Content messages. Each
 * Content can carry FeedBackRepliedImageData images under the key img. All three levels are
 * Serializable, and every field starts as zero, an empty string or an empty list.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class FeedbackListData : Serializable {

    /**
     * 反馈数量
     */
    @JSONField(name = "count")
    var count: Int = 0

    /**
     * 当前页码
     */
    @JSONField(name = "page")
    var page: Int = 0

    /**
     * 每页显示的数量
     */
    @JSONField(name = "size")
    var size: Int = 0

    /**
     * 所有反馈数量
     */
    @JSONField(name = "total")
    var total: Int = 0

    /**
     * Filled from the key list; it is mutable and starts empty.
     */
    @JSONField(name = "list")
    var list: MutableList<Feedback> = mutableListOf()

    class Feedback : Serializable{
        @JSONField(name = "id")
        var id:String = ""

        @JSONField(name = "user_id")
        var userId:String = ""

        @JSONField(name = "issues")
        var issues:String = ""

        @JSONField(name = "type_text")
        var typeText:String = ""

        @JSONField(name = "contact")
        var contact:String = ""

        @JSONField(name = "app_version")
        var appVersion:String = ""

        @JSONField(name = "type")
        var type:String = ""

        @JSONField(name = "ip")
        var ip:String = ""

        @JSONField(name = "mask")
        var mask:String = ""

        @JSONField(name = "status")
        var status:String = ""

        @JSONField(name = "device_type")
        var deviceType:String = ""

        @JSONField(name = "time")
        var time:String = ""

        // is_new is kept as a String, not a Boolean.
        @JSONField(name = "is_new")
        var isNew:String = ""

        // This feedback's messages come from the key content.
        @JSONField(name = "content")
        var content:MutableList<Content> = mutableListOf()
    }

    class Content : Serializable{
        /**
         * Unlike in Feedback, the ids and status here are typed Int rather than String.
         */
        @JSONField(name = "feedback_id")
        var feedbackId:Int = 0

        @JSONField(name = "id")
        var id:Int = 0

        @JSONField(name = "status")
        var status:Int = 0

        @JSONField(name = "user_id")
        var userId:Int = 0

        @JSONField(name = "user_type")
        var userType:Int = 0

        @JSONField(name = "content")
        var content: String = ""

        @JSONField(name = "time")
        var time: String = ""

        /**
         * The key img is exposed as imgArray.
         */
        @JSONField(name = "img")
        var imgArray:MutableList<FeedBackRepliedImageData> = mutableListOf()
    }
}

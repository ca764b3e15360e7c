/*
 * Wraps the help-and-feedback list parsed from a "list" key. Each nested HelperTtem keeps only an
 * id and a post title, both as strings.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable
import java.util.ArrayList

/**
 *  帮助与反馈列表
 */
class HelperListData : Serializable {

    /**
     * 帮助条目
     */
    @JSONField(name = "list" )
    var list :List<HelperTtem> = ArrayList()

    class HelperTtem : Serializable{

        @JSONField(name = "id")
        var id =""

        @JSONField(name = "post_title")
        var postTitle =""

    }
}

/*
 * Binds a paged list response: count, page, size and total sit beside a list of FavoriteData
 * entries, and each entry nests one Content object under its content key. Every property has a
 * default, so fastjson can build each class with no arguments, and any key missing from the JSON
 * keeps its default. Content is declared beside FavoriteData, not inside it, so other code names
 * it FavoriteListData.Content.
 */
package com.zaldelia.cntun.model.api3

import com.alibaba.fastjson.annotation.JSONField

class FavoriteListData {

    /**
     * The paging values are plain Ints defaulting to 0, and nothing here checks them against the
     * length of list.
     */
    @JSONField(name = "count")
    var count: Int = 0
    @JSONField(name = "page")
    var page: Int = 0
    @JSONField(name = "size")
    var size: Int = 0
    @JSONField(name = "total")
    var total: Int = 0
    @JSONField(name = "list")
    var list: List<FavoriteData> = emptyList()



    /**
     * Declared without the inner keyword, so fastjson can create it without an enclosing
     * FavoriteListData instance.
     */
    class FavoriteData {
        @JSONField(name = "able_id")
        var ableId : Int = 0
        @JSONField(name = "id")
        var id : Int = 0
        @JSONField(name = "user_id")
        var userId: String = ""
        @JSONField(name = "create_time")
        var createTime: String = ""
        @JSONField(name = "able_type")
        var ableType : String = ""

        // Starts as a fresh Content rather than null, so a missing key still gives an object with
        // default fields.
        @JSONField(name = "content")
        var content : Content = Content()
    }
    class Content {
        @JSONField(name = "action")
        var action : Int = 0
        @JSONField(name = "cover_type")
        var coverType : Int = 0
        @JSONField(name = "id")
        var id : Int = 0
        @JSONField(name = "platform")
        var platform : Int = 0
        @JSONField(name = "sort")
        var sort : Int = 0
        @JSONField(name = "status")
        var status : Int = 0
        @JSONField(name = "name")
        var name : String = ""
        @JSONField(name = "icon")
        var icon : String = ""
        @JSONField(name = "hot_search")
        var hotSearch : String = ""
        @JSONField(name = "key_words")
        var keyWords : String = ""
        @JSONField(name = "introduce")
        var introduce : String = ""
        @JSONField(name = "banner")
        var banner : String = ""
        @JSONField(name = "preview")
        var preview : String = ""
        @JSONField(name = "title")
        var title : String = ""
        @JSONField(name = "subtitle")
        var subtitle : String = ""
        @JSONField(name = "operators")
        var operators : String = ""
        @JSONField(name = "action_content")
        var actionContent : String = ""
        /**
         * This string is separate from FavoriteData.content, which holds the whole Content object.
         */
        @JSONField(name = "content")
        var content : String = ""
        @JSONField(name = "abstract")
        var abstract : String = ""
        @JSONField(name = "cover_content")
        var coverContent : String = ""
        @JSONField(name = "original_link")
        var originalLink : String = ""
        @JSONField(name = "author")
        var author : String = ""
        @JSONField(name = "create_time")
        var createTime : String = ""
        @JSONField(name = "update_time")
        var updateTime : String = ""
        @JSONField(name = "user_id")
        var userId : String = ""
        @JSONField(name = "readings")
        var readings : String = ""
    }
}

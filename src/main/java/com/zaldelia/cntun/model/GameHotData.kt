/*
 * Describes a hot game entry as fastjson maps it. Every field is a String that defaults to empty,
 * so a key missing from the payload leaves empty text rather than null.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * 热门游戏
 */
class GameHotData {

    @JSONField(name = "id")
    var id =""

    /**
     * alternateNames lets either a name or a gname key fill this field. The icon field below works
     * the same way with game_icon_url.
     */
    @JSONField(name = "name", alternateNames = ["name", "gname"])
    var name =""

    @JSONField(name = "icon", alternateNames = ["icon", "game_icon_url"])
    var icon =""

    @JSONField(name = "sort")
    var sort =""
    @JSONField(name = "hot_search")
    var hotSearch =""
    @JSONField(name = "key_words")
    var keyWords =""
    @JSONField(name = "introduce")
    var introduce =""

    @JSONField(name = "banner")
    var banner =""

    @JSONField(name = "platform")
    var platform =""

    @JSONField(name = "preview")
    var preview =""

    @JSONField(name = "title")
    var title =""

    @JSONField(name = "subtitle")
    var subtitle =""

    @JSONField(name = "operators")
    var operators =""

    @JSONField(name = "status")
    var status =""

    @JSONField(name = "action")
    var action =""

    @JSONField(name = "action_content")
    var actionContent =""
}

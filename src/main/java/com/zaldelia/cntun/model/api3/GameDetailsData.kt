/*
 * Holds the detail page data for one game: name, icon and banner, favorite count, introduction,
 * update info, tags, preview image URLs and a list of related games. All fields default to empty
 * values. The nested Tag and Like classes hold the list entries.
 */
package com.zaldelia.cntun.model.api3

import com.alibaba.fastjson.annotation.JSONField
import com.zaldelia.cntun.model.GameUpdateData

/**
 * 游戏详情
 */
class GameDetailsData {
    @JSONField(name = "name")
    var name = ""

    @JSONField(name = "icon")
    var icon = ""

    @JSONField(name = "banner")
    var banner = ""

    /**
     * Kept as a string, so it is shown exactly as the response formats it.
     */
    @JSONField(name = "favorite_count")
    var favoriteCount = ""

    @JSONField(name = "introduce")
    var introduce = ""

    /**
     * Starts as a fresh GameUpdateData, so it is non-null even without an update key.
     */
    @JSONField(name = "update")
    var update = GameUpdateData()

    @JSONField(name = "tags")
    var tags: MutableList<Tag> = ArrayList()

    /**
     * 预览图地址
     */
    @JSONField(name = "preview")
    var preview: MutableList<String> = ArrayList()

    /**
     * 猜你喜欢
     */
    @JSONField(name = "like")
    var like: MutableList<Like> = ArrayList()

    class Tag {
        @JSONField(name = "name")
        var name = ""
    }

    /**
     * One related game entry. Its id is a string, unlike the integer ids in the other game models.
     */
    class Like {
        @JSONField(name = "id")
        var id = ""

        @JSONField(name = "name")
        var name = ""

        @JSONField(name = "icon")
        var icon = ""
    }
}

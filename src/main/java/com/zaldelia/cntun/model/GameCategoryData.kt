/*
 * Serves both as a game category and as one page of a game list: id, title and banner describe the
 * category, while page, count, total and the list describe the page. It implements Serializable.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * 游戏分类（v4/game/category 的列表项），也是游戏分页列表（v4/game/list、v4/game/search）的响应
 */
class GameCategoryData : Serializable {
    @JSONField(name = "id")
    var id = 0

    @JSONField(name = "title")
    var title = ""

    @JSONField(name = "banner")
    var banner = ""

    @JSONField(name = "page")
    var page = 0

    @JSONField(name = "count")
    var count = 0

    @JSONField(name = "total")
    var total = 0

    /**
     * On the JVM the property getter is renamed to gameList(), so the explicit getGameList() below
     * can exist without a signature clash. Both return the same list.
     */
    @get:JvmName("gameList")
    @JSONField(name = "list")
    var gameList: MutableList<GameListData> = mutableListOf()

    fun getGameList() = gameList
}

/*
 * Binds one JSON list entry to properties that keep the snake_case key names. The class is
 * Serializable, so Java serialization of an instance also needs any non-null game_info to be
 * serializable.
 */
package com.zaldelia.cntun.model.api3

import com.alibaba.fastjson.annotation.JSONField
import com.zaldelia.cntun.model.GameListData
import java.io.Serializable

class BannerListData: Serializable {

    /**
     * Stays null when the key is absent; it is the only nullable property here.
     */
    @JSONField(name = "game_info")
    var game_info: GameListData? = null
    @JSONField(name = "id")
    var id: Int = 0
    @JSONField(name = "mobile_config_id")
    var mobile_config_id: Long = 0
    @JSONField(name = "mobile_game_id")
    var mobile_game_id: Long = 0
    @JSONField(name = "url")
    var url: String = ""
    @JSONField(name = "banner")
    var banner: String = ""
    @JSONField(name = "title")
    var title: String = ""
}

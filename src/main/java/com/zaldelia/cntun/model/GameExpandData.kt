package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * 游戏扩展按钮
 */
class GameExpandData : Serializable {
    /**
     *  版本说明
     */
    @JSONField(name = "title")
    var title =""

    /**
     *  版本说明url
     */
    @JSONField(name = "url")
    var url =""

    /**
     *  游戏id
     */
    @JSONField(name = "mobile_game_id")
    var mobile_game_id =""

}

/*
 * Holds one game area/server entry that fastjson fills from keys such as areaid, pkgname and
 * area_name, plus an optional nested update record. The gameMain and state fields are kept out of
 * JSON in both directions, so they hold only values set in code after parsing.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField
import com.zaldelia.cntun.common.constant.GameItemStatus
import java.io.Serializable

class GameAreaData : Serializable {
    @JSONField(name = "update")
    var update: GameUpdateData? = null

    @JSONField(name = "id")
    var id =""
    /**
     * 主游戏 id
     */
    @JSONField(name = "mobile_game_id")
    var mobile_game_id =""

    /**
     * 公测服id
     */
    @JSONField(name = "areaid")
    var areaid =""

    /**
     * 包名
     */
    @JSONField(name = "pkgname")
    var pkgname =""

    /**
     * 公测服
     */
    @JSONField(name = "area_name")
    var area_name =""

    /**
     * Defaults to a fresh empty GameListData, so it is non-null until reassigned.
     */
    @JSONField(serialize = false, deserialize = false)
    var gameMain : GameListData = GameListData()

    // 区服状态
    @JSONField(serialize = false, deserialize = false)
    var state = GameItemStatus.AreaState.STATE_AREA_DEFAULT

    /**游戏独有标签*/
    var isExclusive :Boolean = false
    /**
     * Reads and writes the isExclusive backing flag under the JVM name exclusive, so changing
     * either property changes both.
     */
    var exclusive: Boolean
        @JvmName("exclusive") get() = isExclusive
        @JvmName("exclusive") set(value) { isExclusive = value }

}

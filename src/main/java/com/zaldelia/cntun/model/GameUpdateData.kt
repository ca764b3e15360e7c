/*
 * Holds a server update record for a game, mapped by fastjson from snake_case keys. Every value,
 * including size, version code and timestamps, is a string that defaults to empty, so numeric
 * comparison needs a conversion. It appears nested as GameAreaData.update and GameListData.update.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class GameUpdateData : Serializable {
    @JSONField(name = "id")
    var id =""

    @JSONField(name = "package_name")
    var packageName =""

    @JSONField(name = "package_size")
    var packageSize =""

    /**
     * Renames the getter to gameDownload1() so the explicit getGameDownload1() can coexist. Both
     * read the same field.
     */
    @get:JvmName("gameDownload1")
    @JSONField(name = "game_download_1")
    var gameDownload1 =""

    fun getGameDownload1() = gameDownload1

    @JSONField(name = "create_time")
    var createTime =""

    /**
     * 有效，失效
     */
    @JSONField(name = "status")
    var status =""

    @JSONField(name = "game_id")
    var gameId =""

    @JSONField(name = "game_sign")
    var gameSign =""

    @JSONField(name = "game_name")
    var gameName =""

    @JSONField(name = "version_code")
    var versionCode =""

    @JSONField(name = "game_ico_url")
    var gameIcoUrl =""

    /**
     * Sign value paired with gameDownload1. gameDownload2 and gameDownloadSign2 form a second,
     * separate pair.
     */
    @JSONField(name = "game_download_sign_1")
    var gameDownloadSign1 =""

    @JSONField(name = "game_download_2")
    var gameDownload2 =""

    @JSONField(name = "game_download_sign_2")
    var gameDownloadSign2 =""

    @JSONField(name = "update_time")
    var updateTime =""
}

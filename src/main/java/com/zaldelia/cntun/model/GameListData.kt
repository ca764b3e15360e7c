/*
 * Models a game entry. fastjson fills the server fields, such as id, name, tags, the area list and
 * the buttons, and accepts alternate keys for the name and icon. Fields marked serialize=false and
 * deserialize=false hold client-side status set after parsing: download info, state, progress and
 * the area and update flags. The gname, pkgname and update properties each rename their getter
 * with @JvmName and add an explicit getXxx function that returns the same field, so Java callers
 * can use either name. Creating a GameAreaData builds a GameListData, but this class builds no
 * GameAreaData, so default construction does not loop.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField
import com.zaldelia.cntun.download.DownloadInfo
import com.zaldelia.cntun.xputils.bean.ApkAssetType
import java.io.Serializable
import java.util.ArrayList

/**
 * 游戏数据
 */
class GameListData : Serializable {

    @JvmField
    @JSONField(deserialize = false, serialize = false)
    var info: DownloadInfo? = null

    fun setInfo(info: DownloadInfo?) { this.info = info }

    @JSONField(name = "id")
    var id = 0

    /**
     * Renaming the generated getter to gname() frees the getGname() signature for the function
     * below. Both return the same field.
     */
    @get:JvmName("gname")
    @JSONField(name ="gname", alternateNames = ["gname", "name"])
    var gname = ""

    fun getGname() = gname

    @JSONField(name ="game_icon_url", alternateNames = ["game_icon_url", "icon"])
    var gameIconUrl = ""

    /**
     * 收藏数量
     * */
    @JSONField(name = "favorite_count")
    var favoriteCount = 0

    /**
     * 收藏状态
     * */
    @JSONField(name = "favorite_status")
    var favoriteStatus = false

    /**apk 包名*/
    @JSONField(name = "packageName")
    var packageName = ""

    /**apk 名称*/
    @JSONField(name = "label")
    var label = ""
    /**apk 图标路径*/
    @JSONField(name = "iconPath")
    var iconPath = ""
    /**apk 类型*/
    @JSONField(name = "apkAssetType")
    var apkAssetType: ApkAssetType? = ApkAssetType.Apk
    /**输出目录*/
    @JSONField(name = "outputFileDir")
    var outputFileDir = ""

    /**split apk 路径*/
    @JSONField(name = "splitApkPaths")
    var splitApkPaths: ArrayList<String>? = ArrayList<String>()



    @JSONField(name = "message")
    var message :GameExpandData? =null

    @JSONField(name = "mobile_game_id")
    var mobileGameId =""

    /**
     * 公测服
     */
    @JSONField(name =  "area_name")
    var area_name =""

    /**
     * 包名
     */
    @get:JvmName("pkgname")
    @JSONField(name = "pkgname")
    var pkgname =""

    fun getPkgname() = pkgname

    /**
     * 支持游戏独有策略
     */
    @JSONField(name = "support_exclusive")
    var supportExclusive :Boolean = false

    /**
     * 标签
     */
    @JSONField(name ="tags")
    var tags: List<String> = ArrayList()

    /**
     * Appends each tag followed by a space, so ["RPG", "PVP"] gives "RPG PVP " with a trailing
     * space, and an empty list gives an empty string.
     */
    fun toTags():String{
        var tag = StringBuffer()
        for (i in tags){
            tag.append("$i ")
        }
        return tag.toString()
    }

    /**
     * 热度
     */
    @JSONField(name ="degree_of_heat")
    var degreeOfHeat =""

    /**
     * 游戏区服
     */
    @JSONField(name ="area" )
    var originalArea :List<GameAreaData> = ArrayList()


    /**
     * 游戏管理元素  更新 等
     */
    @JSONField(name ="button" )
    var button :List<GameExpandData> = ArrayList()
    /**
     * 游戏状态
     */
    @JSONField(serialize = false, deserialize = false)
    var state: Int  = 110

    /**
     * Starts at 110 like state and lastState. None of the three is read from or written to JSON,
     * so they change only through code.
     */
    @JSONField(serialize = false, deserialize = false)
    var initState: Int  = 110

    /**
     * 上一次的游戏状态
     */
    @JSONField(serialize = false, deserialize = false)
    var lastState: Int  = 110
    /**
     * 安装进度
     */
    @JSONField(serialize = false, deserialize = false)
    var progress :Int = 0
    /**
     * 服务器游戏与本地区服对比结果
     */
    @JSONField(serialize = false, deserialize = false)
    var equalsArea :Boolean = false

    /**
     * 区服更新标记
     */
    @JSONField(serialize = false, deserialize = false)
    var areaUpdatas :Boolean = false
    /**
     * 服务器，新版本
     */
    @get:JvmName("update")
    @JSONField(serialize = false, deserialize = false)
    var update =GameUpdateData()

    fun getUpdate() = update

}

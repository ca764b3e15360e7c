/*
 * LitePal row for one selectable game, with its package name and whether it needs the VPN.
 */
package com.zaldelia.cntun.modelite

import org.litepal.crud.LitePalSupport

class GameSelectItemLite : LitePalSupport() {

    /**
     * Renames the generated getter on the JVM, so the explicit getSelectItemId() below does not
     * clash with the getter's signature.
     */
    @get:JvmName("selectItemId")
    lateinit var selectItemId :String   //用来数据维护update
    fun getSelectItemId() = selectItemId
    lateinit var select_gname :String       //游戏名称
    lateinit var selectGameId :String       //游戏id  用来数据维护 ，get请求
    lateinit var game_icon_url :String      //游戏图标
    lateinit var areaName :String           //"指定该游戏的服务器区域"
    lateinit var mobile_game_id :String     //为了游戏连接"握手信号"
    var select_pkgname :String = ""         //安卓游戏包名
    var vpnserviceState :Boolean = false        //该游戏是否需要开启vpn加速
}

/*
 * Groups fixed string values in one class: Chinese labels for the pages and game tabs, lowercase
 * keys, a device type name and two encryption constants.
 */
package com.zaldelia.cntun.utils

/**
 * Every value is an instance property, not a companion member, so callers read them through a
 * ConstantUtil instance.
 */
class ConstantUtil {
    val KEY="login"

    val TAG_PAGE_SPEED = "加速"
    val TAG_PAGE_GAME = "游戏"
    val TAG_PAGE_STORE = "商城"
    val TAG_PAGE_MY = "我的"



    val SWITCH_MODE_KEY = "mode_key"
    val TAG_GAME_RECENT = "最近加速"
    val TAG_GMME_ALL = "所有游戏"
    val TAG_GAME_CHAIN = "国服游戏"


    val GAME_TO_SPEED="gametospeed"
    val GAME_SELECT_ITEM="selectgameline"
    val MY_TO_STORE="mytostore"
    val SPEED_TO_GAME="speedtogame"
    val device_type="ANDROID"
    val USERLOGINSHARE = "USERLOGINSAVE"

    val SEARCHKEHY="search"//游戏搜索关键词
    val SEARCHGAME="选择游戏"//选择游戏
    val SELECTONEGAME="选择某一个游戏"
    val LOGINREFLASH="登录刷新"

    val CONTINUEBUY="续费"

    val STARTSPEED="开始加速"

     val XMJIAMIKEY=""
    val STOPCONNECT ="停止加速游戏线路"


    val JIAMIKEY="YOUR_ENCRYPTION_KEY"//加密常量
    val JIAMIKEY2="YOUR_ENCRYPTION_KEY_2"//加密常量


    val UPDATESTATUS="updatestatus"
    val UPDATEGAME="updategame"

    val DOWNLOAD_BUBBLE="download_bubble"
    val CANCEL_DOWNLOAD="cancel_Download"

}

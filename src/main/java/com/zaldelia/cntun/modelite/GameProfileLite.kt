package com.zaldelia.cntun.modelite

import org.litepal.crud.LitePalSupport

/**
 * Every lateinit field must be assigned before this row is saved or read.
 */
class GameProfileLite :LitePalSupport(){

    lateinit var profileId :String      //id
    lateinit var profile_port :String
    lateinit var profile_select_id :String  //用来请求游戏信息 和 选择项内容
    lateinit var profile_serverip :String   //用来请求 链接信息
}

/*
 * LitePal table row that stores one game download area id.
 */
package com.zaldelia.cntun.modelite

import org.litepal.crud.LitePalSupport

class GameDownloadLite :LitePalSupport(){
    lateinit var game_area_id :String       //游戏下载链接id
}

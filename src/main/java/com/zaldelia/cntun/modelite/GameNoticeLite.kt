/*
 * LitePal-persisted record of one game notice, linked to a game by select_game_id.
 */
package com.zaldelia.cntun.modelite

import org.litepal.crud.LitePalSupport

class GameNoticeLite :LitePalSupport(){
    lateinit var select_game_id :String   //用来请求公告id
    lateinit var notice_title :String   //每个公告展示在图标下面的文字
    lateinit var notice_url :String     //每个公告的链接
}

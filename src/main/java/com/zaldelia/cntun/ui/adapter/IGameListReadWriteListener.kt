/*
 * Declares how the saved game list is read back as a list and written out as a list.
 */
package com.zaldelia.cntun.ui.adapter

import com.zaldelia.cntun.model.GameListData

interface IGameListReadWriteListener {
        /**
         * 获取已经保存的游戏数据
         */
        val gameListInfo: List<GameListData>

        /**
         * 保存游戏信息
         * @param gameListData
         */
        fun saveGameListInfo(gameListData: List<GameListData>)

}

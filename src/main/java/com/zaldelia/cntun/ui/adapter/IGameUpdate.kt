package com.zaldelia.cntun.ui.adapter

import com.zaldelia.cntun.download.DownloadInfo
import com.zaldelia.cntun.model.GameListData

/**
 * Refreshes a game row either from the item itself or from download progress.
 */
interface IGameUpdate {
    /**
     * 根据DownloadInfo更新进度条
     *
     * @param info DownloadInfo
     */
    fun updateProgress(info: DownloadInfo)

    /**
     * 根据GameItem更新进度条
     *
     * @param gameItem GameItem
     */
    fun updateProgress(gameItem: GameListData)
}

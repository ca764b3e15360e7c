package com.zaldelia.cntun.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.ui.adapter.IGameUpdate

/**
 * 游戏下载进度基础适配器类
 */
abstract class BaseGameAdapter(layoutInt : Int, data : MutableList<GameListData>?) : BaseQuickAdapter<GameListData,BaseViewHolder>(layoutInt , data) , IGameUpdate, LoadMoreModule{

    /**根据position 指定位置更新进度 */
    abstract fun updateInstallPg(progress : Int , position : Int)
}

/*
 * Distinct integer codes 110 to 119 describe a game item's state, from acceleration through
 * download, pause, unzip, install and error, so callers can compare states directly. AreaState
 * pairs each area state with its button text; that text is a var, so changing it on one constant
 * changes it everywhere.
 */
package com.zaldelia.cntun.common.constant

object GameItemStatus {
    /**
     * 可加速状态引导加速
     */
    const val STATE_DEFAULT = 110
    const val STATE_ACCELERATE = 111

    /**
     * 加速中
     */
    const val STATE_ACCELERATING = 112

    /**
     * 有更新包的状态
     */
    const val STATE_UPDATE = 113

    /**
     * 待下载
     */
    const val STATE_DOWNLOAD = 114

    /**
     * 下载中
     */
    const val STATE_DOWNLOADING = 115

    /**
     * 下载暂停
     */
    const val STATE_PAUSE = 116

    /**
     * 解压中
     */
    const val STATE_UNZIPPING = 117

    /**
     * 已安装查不到游戏版本时
     */
    const val STATE_INSTALL = 118

    /**
     * 游戏安装异常
     */
    const val STATE_ERROR = 119

    /**
     * 按钮文字内容
     */
    enum class AreaState(var text: String) {
        STATE_AREA_SPEED("加速"),
        STATE_AREA_DOWNLOAD("下载"),
        STATE_AREA_UPDATE("更新"),
        STATE_AREA_INSTALL("安装"),
        STATE_AREA_DEFAULT("暂无安装");
    }
}

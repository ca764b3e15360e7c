/*
 * Holds the action code that fastjson reads from the favorite toggle response.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * 游戏预约/收藏结果，action 为 1 表示已预约，其余为已取消
 */
class GameFavoriteData {
    @JSONField(name = "action")
    var action = 0
}

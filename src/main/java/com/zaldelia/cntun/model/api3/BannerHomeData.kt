/*
 * Binds the JSON key list to gameList, which defaults to an empty list.
 */
package com.zaldelia.cntun.model.api3

import com.alibaba.fastjson.annotation.JSONField

class BannerHomeData {
    @JSONField(name = "list")
    var gameList: List<BannerListData> = mutableListOf()
}

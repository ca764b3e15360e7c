/*
 * Binds the banner key to a list of BannerData, empty by default.
 */
package com.zaldelia.cntun.model.api3

import com.alibaba.fastjson.annotation.JSONField

class GameBannerData {
    @JSONField(name = "banner")
    var banner: List<BannerData> = emptyList()
}

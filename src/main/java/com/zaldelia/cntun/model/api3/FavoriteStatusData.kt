/*
 * Binds favorite_status to a Boolean that reads false when the key is missing.
 */
package com.zaldelia.cntun.model.api3

import com.alibaba.fastjson.annotation.JSONField

class FavoriteStatusData {

    @JSONField(name = "favorite_status")
    var favoriteStatus : Boolean = false
}

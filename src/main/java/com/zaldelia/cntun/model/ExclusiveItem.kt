/*
 * One entry made of app_id, name, icon and hot strings, plus a list of ExclusiveArea.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

data class ExclusiveItem(
    @JSONField(name = "app_id") var app_id: String, @JSONField(
        name = "name"
    ) var name: String, @JSONField(name = "icon") var icon: String, @JSONField(
        name = "hot"
    ) var hot: String, @JSONField(name = "areas") var areas: List<ExclusiveArea>
) {
    /**
     * Defaults: empty strings and an empty list.
     */
    constructor() : this("", "", "", "", listOf())
}

/*
 * An area record of id, name and pkgname, with the same key names in fastjson.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

data class ExclusiveArea(
    @JSONField(name = "id") var id: String, @JSONField(name = "name") var name: String,
    @JSONField(name = "pkgname") var pkgname: String
) {
    /**
     * Sets all three fields to empty.
     */
    constructor() : this("", "", "")
}

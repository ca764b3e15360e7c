/*
 * Wraps the ExclusiveItem entries under the key list.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

data class ExclusiveData(@JSONField(name = "list") var list: List<ExclusiveItem>) {
    /**
     * Defaults to an empty list.
     */
    constructor() : this(listOf())
}

/*
 * Holds a code, a message and an ExclusiveData payload under matching fastjson keys.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

data class ExclusResponse(
    @JSONField(name = "code") var code: String, @JSONField(name = "msg") var msg: String,
    @JSONField(name = "data") var data: ExclusiveData
) {
    /**
     * Defaults: empty strings and an empty ExclusiveData.
     */
    constructor() : this("", "", ExclusiveData())
}

/*
 * Carries an upload token that fastjson reads from the upload_token key.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class QiNiuTokenData:Serializable{
    @JSONField(name = "upload_token")
    var uploadToken = ""
}

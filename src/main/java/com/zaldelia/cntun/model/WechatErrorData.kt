/*
 * Maps the JSON key sns_id onto snsId, which stays 0 when the key is absent.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

class WechatErrorData {

    @JSONField(name = "sns_id") var snsId: Int = 0
}

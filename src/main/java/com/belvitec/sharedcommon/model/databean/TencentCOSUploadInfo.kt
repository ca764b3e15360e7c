package com.belvitec.sharedcommon.model.databean

import com.alibaba.fastjson.annotation.JSONField

/**
 * 腾讯云 COS 上传信息：uploadToken 为预签名的 PUT 地址，url 为上传后的访问地址
 */
class TencentCOSUploadInfo {
    @JSONField(name = "url")
    var url = ""

    @JSONField(name = "upload_token")
    var uploadToken = ""
}

/*
 * Holds the version check response: the target version, download URL, checksum, update type,
 * message and channel fields.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * 客户端版本更新信息（v4/version/upgrade）
 */
class AppUpdateData {
    @JSONField(name = "id")
    var id = 0

    @JSONField(name = "version")
    var version = ""

    @JSONField(name = "download_url")
    var downloadUrl = ""

    /**
     * 0：强制更新，1：可选更新
     */
    @JSONField(name = "update_type")
    var updateType = 1

    @JSONField(name = "update_msg")
    var updateMsg = ""

    /**
     * The md5 value for the downloaded package. It is empty when the response omits it.
     */
    @JSONField(name = "md5")
    var md5 = ""

    @JSONField(name = "app_channel")
    var appChannel = ""

    @JSONField(name = "platform")
    var platform = 0

    @JSONField(name = "edition")
    var edition = ""
}

package com.zaldelia.cntun.common.netwoke

/**
 * 网络配置
 */
object HttpConfig {
    /**
     * debug 时打印请求参数
     */
    var IS_DEBUG = false
}

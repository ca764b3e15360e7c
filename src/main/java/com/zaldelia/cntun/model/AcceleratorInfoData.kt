/*
 * Describes the acceleration payload that fastjson fills: tunnel config, flags, game package
 * names, server nodes, latency test hosts and notice settings. Each @JSONField maps a snake_case
 * key to a Kotlin property. Every property starts with a non-null default, so a key missing from
 * the response leaves an empty string, an empty list or a default nested object instead of null.
 */
package com.zaldelia.cntun.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * 加速信息（v4/connect/accelerator-global）
 */
class AcceleratorInfoData {
    /**
     * 隧道配置，为空时不能加速
     */
    @JSONField(name = "client_config")
    var clientConfig = ""

    @JSONField(name = "config")
    var config = Config()

    @JSONField(name = "game_config")
    var gameConfig = GameConfig()

    /**
     * Defaults to an empty list, so iterating the nodes of a response without node_list does
     * nothing.
     */
    @JSONField(name = "node_list")
    var nodeList: List<ServerNode> = ArrayList()

    @JSONField(name = "delay")
    var delay = Delay()

    @JSONField(name = "notice_config")
    var noticeConfig = NoticeConfig()

    /**
     * Holds a single debug switch, false unless the response sets it.
     */
    class Config {
        /**
         * 是否上报 DNS 调试日志
         */
        @JSONField(name = "debug")
        var debug = false
    }

    class GameConfig {
        /**
         * 主游戏包名
         */
        @JSONField(name = "pkgname")
        var pkgname = ""

        /**
         * 需要一起加速的其他包名
         */
        @JSONField(name = "ext_pkgname")
        var ext_pkgname: List<String> = ArrayList()

        /**
         * Empty when the response has no dns key.
         */
        @JSONField(name = "dns")
        var dns = ""
    }

    /**
     * 测速地址：加速前、加速后
     */
    class Delay {
        /**
         * Holds the latency test host used before acceleration.
         */
        @JSONField(name = "host_ago")
        var hostAgo = ""

        /**
         * Holds the latency test host used after acceleration.
         */
        @JSONField(name = "host_later")
        var hostLater = ""
    }

    /**
     * Notice title and URL, plus the URL rewrite rules grouped under webview_filter.
     */
    class NoticeConfig {
        @JSONField(name = "title")
        var title = ""

        @JSONField(name = "url")
        var url = ""

        @JSONField(name = "webview_filter")
        var webviewFilter = WebviewFilter()
    }

    /**
     * Wraps the rewrite pairs under the qt_url key.
     */
    class WebviewFilter {
        @JSONField(name = "qt_url")
        var qtUrl = QtUrl()
    }

    /**
     * 公告网页中需要替换的地址
     */
    class QtUrl {
        /**
         * Each source_* value pairs with the target_* value of the same suffix. For example,
         * sourceMobile is matched against targetMobile.
         */
        @JSONField(name = "source_mobile")
        var sourceMobile = ""

        @JSONField(name = "target_mobile")
        var targetMobile = ""

        @JSONField(name = "source_signup_sdk_min")
        var sourceSignupSdkMin = ""

        @JSONField(name = "target_signup_sdk_min")
        var targetSignupSdkMin = ""

        @JSONField(name = "source_analytics")
        var sourceAnalytics = ""

        @JSONField(name = "target_analytics")
        var targetAnalytics = ""
    }

    /**
     * 加速节点
     */
    class ServerNode {
        /**
         * Defaults to 0 when the response has no id.
         */
        @JSONField(name = "id")
        var id = 0

        @JSONField(name = "server_ip")
        var serverIp = ""

        /**
         * 为空时改用 ping serverIp 测延迟
         */
        @JSONField(name = "udp_ping_ip")
        var udpPingIp = ""

        /**
         * An integer that stays 0 when the key is absent.
         */
        @JSONField(name = "latency")
        var latency = 0

        /**
         * Maps the proxy_mode5_port key. It is 0 when the key is absent.
         */
        @JSONField(name = "proxy_mode5_port")
        var proxyMode5port = 0
    }
}

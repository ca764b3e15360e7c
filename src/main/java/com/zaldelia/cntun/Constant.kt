/*
 * Holds compile-time ids and page addresses, plus one address built when the object loads.
 */
package com.zaldelia.cntun

/**
 * 第三方 id 与网页地址
 */
object Constant {
    const val WX_APP_ID = "wx0000000000000000"

    const val PROTOCOL__FILE_URL = "file:///android_asset/protocol.html"
    const val PRIVACY__FILE_URL = "file:///android_asset/privacy.html"

    /**
     * A val rather than const because it is computed when the object first loads. The cntun.server
     * system property, if set, replaces the default base and must end with a slash, because the
     * path is appended directly.
     */
    val DOUBLE_CHANNEL_DETAILS_URL = (System.getProperty("cntun.server") ?: "https://api.app.example/") + "static/double_channel.html"

    // 各品牌手机的后台保活设置教程
    const val TUTORIAL_HUAWEI = "https://api.app.example/static/tutorial/huawei.html"
    const val TUTORIAL_XIAOMI = "https://api.app.example/static/tutorial/xiaomi.html"
    const val TUTORIAL_VIVO = "https://api.app.example/static/tutorial/vivo.html"
    const val TUTORIAL_SAMSUNG = "https://api.app.example/static/tutorial/samsung.html"
    const val TUTORIAL_ONEPLUS = "https://api.app.example/static/tutorial/oneplus.html"
}

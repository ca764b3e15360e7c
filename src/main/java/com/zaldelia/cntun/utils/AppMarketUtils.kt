/*
 * Opens the market details page for this app's own package name, and shows a toast when no app can
 * handle it.
 */
package com.zaldelia.cntun.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object AppMarketUtils {
    /** 打开应用市场的本应用详情页去评分 */
    fun gotoMarket(context: Context) {
        // NEW_TASK lets this start from a context that is not an Activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.shortToast("未找到应用市场")
        }
    }
}

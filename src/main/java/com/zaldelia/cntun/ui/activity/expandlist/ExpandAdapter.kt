/*
 * Binds each expand-link item to a row whose title is one quarter of the screen width, less 33dp,
 * and 24dp tall, and sends taps to either the system browser or the in-app web view. For example,
 * a 1080px screen at density 3 gives (1080 - 99) / 4 = 245px under integer division.
 */
package com.zaldelia.cntun.ui.activity.expandlist

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.App
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.ScreenUtil
import com.zaldelia.cntun.model.GameExpandData
import com.zaldelia.cntun.ui.activity.WebActivity
import com.zaldelia.cntun.utils.ToastUtil

class ExpandAdapter(layoutInt: Int, data: MutableList<GameExpandData>) : BaseQuickAdapter<GameExpandData, BaseViewHolder>(layoutInt, data) {

    /**
     * Shared across rows and overwritten on every bind, so it holds only the parameters of the row
     * bound last.
     */
    var layoutParams: ViewGroup.LayoutParams? = null
    override fun convert(helper: BaseViewHolder, item: GameExpandData) {
        helper?.run {
            getView<TextView>(R.id.title).text = item.title
            layoutParams = getView<TextView>(R.id.title).layoutParams
            layoutParams?.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 33f)) / 4
            layoutParams?.height =
                ScreenUtil.dp2px(context, 24f)
            getView<TextView>(R.id.title).layoutParams = layoutParams
            getView<LinearLayout>(R.id.container).setOnClickListener {
                // A URL containing this host is opened through a VIEW intent started from the
                // application context, which is why FLAG_ACTIVITY_NEW_TASK is added. If the start
                // throws, a toast is shown.
                if (item.url.contains("jq.qq.com")) { // 如果是QQ群链接,用手机自带浏览器打开链接
                    try {
                        val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(item.url))
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        App.getApp().startActivity(viewIntent)
                    } catch (e: Exception) {
                        // 手机没有安装浏览器
                        ToastUtil.shortToast("打开浏览器失败")
                    }
                } else { // 使用APP自带浏览器
                    WebActivity.toWebViewActivity(context, item.url, item.title)
                }

            }
        }
    }
}

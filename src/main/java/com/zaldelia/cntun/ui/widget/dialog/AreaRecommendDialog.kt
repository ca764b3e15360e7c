/*
 * A promotional area dialog whose text and link come from the SPUtils keys area_show_des and
 * area_show_url. Opening it resets DataStore.areaShowRecommend to false. The checkbox row toggles
 * check_image and mirrors its selected state into that flag, so the flag holds the user's last
 * choice when the dialog closes. The close icon dismisses the dialog, and the look button opens
 * the URL in WebActivity before dismissing.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.zaldelia.cntun.R
import com.zaldelia.cntun.core.DataStore
import com.zaldelia.cntun.ui.activity.WebActivity

/**
 * 区域推荐弹窗
 */
class AreaRecommendDialog(context: Context) : Dialog(context), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_area_tuijian, null))

        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val content = SPUtils.getInstance().getString("area_show_des","")
        // Content of one character or less, including the empty default, keeps the layout's own
        // text.
        if (content.length > 1){
            findViewById<TextView>(R.id.textView5).text = content
        }
        findViewById<ImageView>(R.id.imageView).setOnClickListener(this)
        findViewById<Button>(R.id.btn_look_area).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.area_check_show).setOnClickListener(this)
        DataStore.areaShowRecommend = false
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageView -> {
                dismiss()
            }
            R.id.btn_look_area -> {
                val url = SPUtils.getInstance().getString("area_show_url","")
                // A stored URL of length 0 or 1 skips navigation, but the dialog still closes.
                if (url.length > 1){
                    WebActivity.toWebViewActivity(context, url)
                }
                dismiss()
            }
            R.id.area_check_show -> {
                findViewById<ImageView>(R.id.check_image).apply {
                    this.isSelected = !this.isSelected
                }
                // The state is read back after the toggle so the flag always matches what is
                // shown.
                DataStore.areaShowRecommend = findViewById<ImageView>(R.id.check_image).isSelected
            }
            else -> {}
        }
    }
}

/*
 * Explains a permission before the system prompt. It shows an optional icon, a title and a usage
 * text, then reports the user's choice through callback.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.zaldelia.cntun.R

/**
 * 系统权限弹窗之前说明权限用途；同意回调 true，拒绝回调 false
 */
class PermissionRequestDialog(
    context: Context,
    private val title: String,
    private val usage: String,
    @DrawableRes private val icon: Int = 0,
    private val callback: (Boolean) -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_permission_request)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 必须选择同意或拒绝，回调才一定会发生
        setCancelable(false)
        val iconView = findViewById<ImageView>(R.id.iv_icon)
        // The default icon value 0 means no icon, and the image view is hidden.
        if (icon != 0) iconView.setImageResource(icon) else iconView.visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = usage
        // Each button dismisses the dialog first and then reports exactly one answer: false for
        // cancel, true for confirm.
        findViewById<Button>(R.id.btn_cancel).setOnClickListener { dismiss(); callback(false) }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener { dismiss(); callback(true) }
    }
}

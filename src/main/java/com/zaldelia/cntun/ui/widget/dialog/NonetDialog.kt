/*
 * A full-screen, untitled dialog with a transparent window background showing dialog_nonet. Its
 * confirm button only dismisses the dialog.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import com.zaldelia.cntun.R

/**
 * 网络断开提示，网络恢复时由 NetworkChang 关闭
 */
class NonetDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature must come before setContentView, or Android throws when the window
        // already has content.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_nonet)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        findViewById<Button>(R.id.btn_confirm).setOnClickListener { dismiss() }
    }
}

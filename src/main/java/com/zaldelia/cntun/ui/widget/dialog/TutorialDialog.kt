/*
 * Offers a link to a device-specific setup tutorial: confirm picks a web page by checking the
 * phone's ROM vendor and opens it in WebActivity, while cancel just closes. Every way out of the
 * dialog goes through the overridden dismiss(), which stores the checkbox state as a preference
 * before closing.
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
import android.widget.CheckBox
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.zaldelia.cntun.Constant
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.utils.SharedPreferencesUtil
import com.zaldelia.cntun.ui.activity.WebActivity

class TutorialDialog(context: Context) : Dialog(context), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As in the other dialogs, no title, a transparent background and full-window size leave
        // all visuals to the inflated layout.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_tutorial, null)
        window?.setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val btnCancel = findViewById<Button>(R.id.btn_cancel)
        btnCancel.setOnClickListener(this)

        val btnConfirm = findViewById<Button>(R.id.btn_confirm)
        btnConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_cancel -> {
                this.dismiss()
            }
            R.id.btn_confirm -> {
                // Branches are tried top to bottom and the first matching vendor wins; a phone
                // matching none gets a long toast and no page opens.
                when {
                    RomUtils.isHuawei() -> {
                        WebActivity.toWebViewActivity(context, Constant.TUTORIAL_HUAWEI)
                    }
                    RomUtils.isOneplus() -> {
                        WebActivity.toWebViewActivity(context, Constant.TUTORIAL_ONEPLUS)
                    }
                    RomUtils.isOppo() -> {
                        WebActivity.toWebViewActivity(context, Constant.TUTORIAL_ONEPLUS)
                    }
                    RomUtils.isSamsung() -> {
                        WebActivity.toWebViewActivity(context, Constant.TUTORIAL_SAMSUNG)
                    }
                    RomUtils.isVivo() -> {
                        WebActivity.toWebViewActivity(context, Constant.TUTORIAL_VIVO)
                    }
                    RomUtils.isXiaomi() -> {
                        WebActivity.toWebViewActivity(context, Constant.TUTORIAL_XIAOMI)
                    }
                    else -> ToastUtils.showLong("没有对应手机教程")
                }
                // Runs after any branch, including the toast case, so confirm always closes the
                // dialog and triggers the preference save.
                this.dismiss()
            }
        }
    }

    /**
     * Saves the checkbox value under tutorial_hint_key however the dialog closes, including
     * cancel() from back or outside taps, which routes through dismiss; it relies on the layout
     * set up in onCreate being present.
     */
    override fun dismiss() {
        val checkBox = findViewById<CheckBox>(R.id.checkBox)
        SharedPreferencesUtil.saveValue("tutorial_hint_key", checkBox.isChecked)
        super.dismiss()
    }
}

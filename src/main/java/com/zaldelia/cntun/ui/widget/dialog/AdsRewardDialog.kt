/*
 * A reward prompt dialog set up through chainable setters that store a title, a message and a
 * click callback. onCreate inflates the binding and copies those stored values into the views. The
 * setters must therefore run before the dialog is first shown, because later changes are not
 * pushed into views that are already built.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.zaldelia.cntun.R
import com.zaldelia.cntun.databinding.DialogAdsRewardBinding

class AdsRewardDialog(context: Context) : Dialog(context) {
    lateinit var binding: DialogAdsRewardBinding

    var title: String? = null
    var message: String? = null
    var adsClick: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAdsRewardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
        // A null title or message leaves the text empty.
        binding.adsVipTitle1.text = title
        binding.adsVipTitle2.text = message
        // The callback runs before dismiss, so it executes while the dialog is still showing. The
        // default callback does nothing.
        binding.adsRewardBtnbtn.setOnClickListener {
            adsClick.invoke()
            dismiss()
        }
    }

    /**
     * 标题
     */
    fun setAdsTitle(title: String): AdsRewardDialog {
        this.title = title
        return this
    }

    /**
     * 消息内容
     */
    fun setAdsMessage(message: String): AdsRewardDialog {
        this.message = message
        return this
    }

    /**
     * 点击处理
     */
    fun adsRewardClick(click: () -> Unit): AdsRewardDialog {
        this.adsClick = click
        return this
    }
}

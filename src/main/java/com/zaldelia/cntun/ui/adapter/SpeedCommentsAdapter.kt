/*
 * Binds each SpeedCommentsData to a checkbox row, taking the label from the item's text and
 * keeping the checked state in the item's state field.
 */
package com.zaldelia.cntun.ui.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.SpeedCommentsData

class SpeedCommentsAdapter(layoutInt: Int, data: MutableList<SpeedCommentsData>?) :
    BaseQuickAdapter<SpeedCommentsData, BaseViewHolder>(layoutInt, data) {
    override fun convert(helper: BaseViewHolder, item: SpeedCommentsData) {
        helper.setText(R.id.tv_name, item.text)

        // The listener is attached before isChecked is set, so that assignment writes this item's
        // own value back and does not change the item this recycled view showed before.
        helper.getView<CheckBox>(R.id.tv_name).setOnCheckedChangeListener { _, isChecked ->
            item.state = isChecked
        }
        helper.getView<CheckBox>(R.id.tv_name).isChecked = item.state


    }

}

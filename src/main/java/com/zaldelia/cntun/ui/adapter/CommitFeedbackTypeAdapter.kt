/*
 * Binds feedback type names to checkboxes and keeps at most one of them checked, recording the
 * chosen adapter position with its type value in the public checkedMap.
 */
package com.zaldelia.cntun.ui.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.FeedbackTypeDataLite

class CommitFeedbackTypeAdapter(layoutInt: Int, data: MutableList<FeedbackTypeDataLite>) :
    BaseQuickAdapter<FeedbackTypeDataLite, BaseViewHolder>(layoutInt, data) {

    var checkedMap: MutableMap<Int, Int> = HashMap()

    override fun convert(helper: BaseViewHolder, item: FeedbackTypeDataLite) {
        helper.setText(R.id.tv_name, item.name)
        helper.getView<CheckBox>(R.id.tv_name).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // When a different row is being checked, the previously checked rows are rebound
                // after the map is replaced below, so they show unchecked; e.g. with row 1
                // checked, checking row 3 notifies row 1 and leaves the map holding only row 3 and
                // its type.
                if (!checkedMap.containsKey(helper.adapterPosition)) {
                    for (key in checkedMap.keys) {
                        notifyItemChanged(key)
                    }
                }
                checkedMap.clear()
                checkedMap[helper.adapterPosition] = item.type
            } else {
                if (checkedMap.containsKey(helper.adapterPosition)) {
                    checkedMap.remove(helper.adapterPosition)
                }
            }
        }
        helper.getView<CheckBox>(R.id.tv_name).isChecked = checkedMap.containsKey(helper.adapterPosition)
    }
}

/*
 * Lists game areas as checkboxes with single selection, shows each row's exclusive badge from the
 * item, and reports selection changes to an optional OnCheckedChangeListener. checkedMap holds at
 * most one position mapped to true after any check, and binding reads it to set each checkbox. A
 * non-empty area passed to setCurrentArea leaves only the row with that exact area name enabled.
 */
package com.zaldelia.cntun.ui.adapter

import android.text.TextUtils
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.utils.LogUtils
import com.zaldelia.cntun.model.GameAreaData

class DialogAreaSelectAdapter(layoutInt: Int, data: MutableList<GameAreaData>) :
    BaseQuickAdapter<GameAreaData, BaseViewHolder>(layoutInt, data) {

    private var currentArea:String? = null
    //选中区间信息
    var checkedMap: MutableMap<Int, Boolean> = HashMap()//记录选中的区间
    private var mOnCheckedChangeListener : OnCheckedChangeListener? = null

    fun setCurrentArea(area: String?) {
        currentArea = area
    }

    override fun convert(helper: BaseViewHolder, item: GameAreaData) {
        helper.setText(R.id.tv_name, item.area_name)

        // With a null or empty current area, the enabled state is left untouched.
        if (!TextUtils.isEmpty(currentArea)){
             helper.getView<CheckBox>(R.id.tv_name).isEnabled = item.area_name == currentArea
        }

        helper.getView<CheckBox>(R.id.tv_name).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Checking a new row rebinds the previously checked one after the map is cleared
                // below, so it shows unchecked; e.g. with map {2: true}, checking row 5 notifies
                // row 2 and leaves {5: true}.
                if (!checkedMap.containsKey(helper.adapterPosition)) {
                    for (key in checkedMap.keys) {
                        notifyItemChanged(key)
                    }
                }

                checkedMap.clear()
                checkedMap[helper.adapterPosition] = isChecked
                mOnCheckedChangeListener?.select(item)

                LogUtils.i("select"+item.area_name)

            } else {
                // uncheck is reported only for a row the map held, so unchecking a row that was
                // never recorded reports nothing.
                if (checkedMap.containsKey(helper.adapterPosition)) {
                    checkedMap.remove(helper.adapterPosition)
                    mOnCheckedChangeListener?.uncheck()
                    LogUtils.i("uncheck"+item.area_name)
                }
            }
        }

        helper.setVisible(R.id.tv_area_exclusive, item.isExclusive)

        if (checkedMap.containsKey(helper.adapterPosition)){
            helper.getView<CheckBox>(R.id.tv_name).isChecked = checkedMap[helper.adapterPosition]!!
        }else{
            helper.getView<CheckBox>(R.id.tv_name).isChecked = false
        }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        mOnCheckedChangeListener = listener
    }

    interface OnCheckedChangeListener {
        fun select(gameArea: GameAreaData)
        fun uncheck()
    }
}

/*
 * Backs a ListView of RecommendModel rows that are grouped by the first character of each row's
 * sortLetters. A row draws a letter header only when it is the first row of its group, and it also
 * shows a selected or unselected mark. Sections are plain character codes. getSectionForPosition
 * reads a row's code, and getPositionForSection scans from the top for the first row whose
 * uppercased first character has that code, so a row shows a header only if no earlier row in the
 * whole list has the same character. Passing new data to updateListView redraws every row.
 */
package com.zaldelia.cntun.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.SectionIndexer
import android.widget.TextView

import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.RecommendModel

class RecommendAdapter (private val mContext: Context, list: List<RecommendModel>) : BaseAdapter(),
    SectionIndexer {

    private var list: List<RecommendModel>? = list

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        var view = convertView
        // A new row view caches its child views in a ViewHolder stored as the view's tag, so
        // recycled views skip the findViewById lookups.
        if (convertView == null ) {
            holder = ViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.view_item_recommend, null)
            holder.tvName = view!!.findViewById(R.id.tv_name)
            holder.tvLetter = view.findViewById(R.id.tv_letter)
            holder.ivSelect = view.findViewById(R.id.iv_select)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }

        if (list!![position].selectTag) {
            holder.ivSelect!!.setBackgroundResource(R.mipmap.ic_select)
        } else {
            holder.ivSelect!!.setBackgroundResource(R.mipmap.ic_unselect)
        }

        if (list != null && !list!!.isEmpty()) {
            val mContent = list!![position]
            val section = getSectionForPosition(position)

            // Example: with sortLetters A, A, B, position 1 has section 65 and
            // getPositionForSection(65) returns 0, so position 1 hides its letter header.
            if (position == getPositionForSection(section)) {
                holder.tvLetter!!.visibility = View.VISIBLE
                holder.tvLetter!!.text = mContent.sortLetters
            } else {
                holder.tvLetter!!.visibility = View.GONE
            }
            holder.tvName!!.text = list!![position].appName
        }
        return view
    }

    override fun getItem(position: Int): Any? {
        return list!![position]
    }

    override fun getCount(): Int {
        return  list!!.size
    }


    class ViewHolder {
        var tvName: TextView? = null
        var tvLetter: TextView? = null
        var ivSelect: ImageView? = null
    }

    /**
     * 以排序字母首字符的编码作为分区。
     */
    override fun getSectionForPosition(position: Int): Int {
        // Throws if sortLetters is null or empty, because the first character is read without a
        // check.
        return list!![position].sortLetters!![0].code
    }


    fun updateListView(list: List<RecommendModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        for (i in 0 until count) {
            val sortStr = list!![i].sortLetters!!
            val firstChar = sortStr.uppercase()[0]
            if (firstChar.code == sectionIndex) {
                return i
            }
        }

        // -1 means that no row starts with that character code.
        return -1
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getSections(): Array<Any>? {
        return null
    }
}

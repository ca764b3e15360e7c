/*
 * Shows a full-screen three-column grid of the LocalGameLite entries passed to the constructor.
 * When an entry is tapped, it reports that entry's package name through the optional
 * OnStateListener and closes. Tapping cl_content also dismisses the dialog. Without a listener, a
 * tap on an entry only closes the dialog.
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zaldelia.cntun.R
import com.zaldelia.cntun.modelite.LocalGameLite
import com.zaldelia.cntun.ui.adapter.DialogOpenSelectAdapter

class OpenSelectDialog(area: List<LocalGameLite>, context: Context) : Dialog(context), View.OnClickListener {

    private var mStateListener: OnStateListener? = null
    /**
     * Item clicks index into this list by adapter position.
     */
    private var gameList : List<LocalGameLite> = area

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        // 注意此处不要使用第二个参数 decorView
        val view =
            LayoutInflater.from(getContext()).inflate(R.layout.dialog_open_select, null)
        setContentView(view)
        window?.setBackgroundDrawable(
            ColorDrawable(context.resources.getColor(R.color.transparent))
        )
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        //初始化列表
        findViewById<RecyclerView>(R.id.rv_area)?.layoutManager = GridLayoutManager(context,3)
        // The adapter gets its own mutable copy, so changes to the adapter's data never reach
        // gameList.
        val adapter = DialogOpenSelectAdapter(R.layout.item_open_select,gameList.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            mStateListener?.state(gameList[position].pkgname)
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rv_area)?.adapter = adapter
        // Replaces the adapter data with a second copy of the same list, then forces a full
        // redraw.
        adapter.setNewInstance(gameList.toMutableList())
        adapter.notifyDataSetChanged()
        //点击关闭弹窗
        findViewById<ConstraintLayout>(R.id.cl_content).setOnClickListener {
            dismiss()
        }

        findViewById<ConstraintLayout>(R.id.ll_content).setOnClickListener(this)
    }

    /**
     * Returns this so the call can be chained before show().
     */
    fun setOnStateListener(listener: OnStateListener): OpenSelectDialog {
        mStateListener = listener
        return this
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        when (id) {
            R.id.btn_close -> dismiss()
        }
    }

    interface OnStateListener {
        fun state(packgeName: String)
    }

}

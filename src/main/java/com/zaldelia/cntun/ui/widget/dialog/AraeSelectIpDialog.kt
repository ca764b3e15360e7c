/*
 * A bottom-anchored picker that lists ExclusiveArea entries from a lazily created adapter.
 * Choosing an entry passes it to areaSelctListener and closes the dialog. setDataSource and
 * clickAreaSelect both return the dialog so they can be chained before show. Because the adapter
 * is lazy, setDataSource may be called before onCreate, and the list attached later will already
 * hold the data.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldelia.cntun.R
import com.zaldelia.cntun.databinding.DialogSelectAreaBinding
import com.zaldelia.cntun.model.ExclusiveArea
import com.zaldelia.cntun.ui.adapter.GameSelectAreaDialogAdapter

class AraeSelectIpDialog(context: Context) : Dialog(context) {

    var areaSelctListener: ((ExclusiveArea) -> Unit)? = null
    lateinit var binding: DialogSelectAreaBinding
    private val adapter: GameSelectAreaDialogAdapter by lazy {
        GameSelectAreaDialogAdapter(R.layout.item_dialog_area)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSelectAreaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.BOTTOM)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.gameSelectList.layoutManager = LinearLayoutManager(context)
        binding.gameSelectList.adapter = adapter
        adapter.setOnItemClickListener { _, view, position -> }
        // Only taps on the item_game_select_select child of each row reach the child-click
        // listener below. Registering this id is required for that listener to fire.
        adapter.addChildClickViewIds(R.id.item_game_select_select)

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as ExclusiveArea
            areaSelctListener?.invoke(data)
            dismiss()
        }
    }

    fun setDataSource(data: MutableList<ExclusiveArea>): AraeSelectIpDialog {
        adapter.setNewInstance(data)
        return this
    }

    fun clickAreaSelect(areaSelect: ((ExclusiveArea) -> Unit)): AraeSelectIpDialog {
        areaSelctListener = areaSelect
        return this
    }
}

/*
 * Shows a full-screen list of ExclusiveItem entries in a RecyclerView. When an entry's select
 * button is tapped, it hands that item to gameSelctListener and closes. Callers chain
 * setDataSource and clickGameSelect, usually before showing. onCreate then attaches the
 * already-filled adapter to the list.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.Window

import androidx.recyclerview.widget.LinearLayoutManager

import com.zaldelia.cntun.R
import com.zaldelia.cntun.databinding.DialogGameIpSelectBinding
import com.zaldelia.cntun.model.ExclusiveItem
import com.zaldelia.cntun.ui.adapter.GameSelectDialogAdapter

class GameSelectDialog(context: Context) : Dialog(context) {

    lateinit var binding : DialogGameIpSelectBinding

    private var dataSource : List<ExclusiveItem> = mutableListOf()

    /**
     * Created lazily, so setDataSource can fill it before onCreate; onCreate attaches this same
     * instance to gameSelectList.
     */
    private  val adapter: GameSelectDialogAdapter by lazy {
        GameSelectDialogAdapter(R.layout.item_game_dialog_select)
    }

    /**
     * Null by default; when it is unset, a selection still dismisses the dialog.
     */
    var gameSelctListener:((ExclusiveItem)-> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogGameIpSelectBinding.inflate(layoutInflater)

        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(
            ColorDrawable(context.resources.getColor(R.color.transparent))
        )
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.ivClose.setOnClickListener { dismiss() }
        binding.gameSelectList.layoutManager = LinearLayoutManager(context)
        binding.gameSelectList.adapter = adapter

        // Whole-row taps do nothing; only the child view registered next triggers a selection.
        adapter.setOnItemClickListener { adapter, view, position ->  }
        adapter.addChildClickViewIds(R.id.item_game_select_select)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            Log.d("TAG", "onCreate: ${position}")
            // dataSource is indexed by adapter position, which lines up because setDataSource
            // gives the same list to both.
            gameSelctListener?.invoke(dataSource[position])
            dismiss()
        }
    }

     fun setDataSource(data:List<ExclusiveItem>):GameSelectDialog{
        adapter.setNewInstance(data)
        this.dataSource = data
        return this
    }

    fun clickGameSelect(gameSelect:(ExclusiveItem) -> Unit):GameSelectDialog{
        gameSelctListener = gameSelect
        return this
    }


}

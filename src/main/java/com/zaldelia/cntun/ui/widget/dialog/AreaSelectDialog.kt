/*
 * Shows a full-screen dialog with the game's icon and a three-column grid of game areas, and
 * reports the area the user taps to an OnStateListener. The constructors only store the area list
 * plus either the icon URL or the current area. onCreate builds the views and adapter from those
 * values. A tap in the grid stores the area, passes it to the listener if one is set, and closes
 * the dialog. Taps on cl_content or the close button also dismiss it.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.GameAreaData
import com.zaldelia.cntun.ui.adapter.DialogAreaSelectAdapter

class AreaSelectDialog : Dialog, View.OnClickListener {
    private var mStateListener: OnStateListener? = null
    private lateinit var area: List<GameAreaData>
    private var recyclerView: RecyclerView? = null
    private var btnCommit: Button? = null
    private var adapter: DialogAreaSelectAdapter? = null
    /**
     * Holds the area most recently picked in the grid; only the adapter's select callback assigns
     * it.
     */
    private var selecGameArea: GameAreaData? = null
    private var currentArea: String? = null
    private var gameUrl: String? = null

    constructor(area: List<GameAreaData>, context: Context) : super(context) {
        val selected: MutableList<GameAreaData> = ArrayList()
        this.area = area

    }

    /**
     * This is the only constructor that stores an icon URL; with the other two, gameUrl stays null
     * when onCreate hands it to Glide.
     */
    constructor(area: List<GameAreaData>, context: Context, url: String) : super(context) {
        val selected: MutableList<GameAreaData> = ArrayList()
        this.area = area
        this.currentArea = currentArea
        this.gameUrl = url

    }

    /**
     * The current area stored here reaches the adapter through setCurrentArea in onCreate.
     */
    constructor(area: List<GameAreaData>, currentArea: String, context: Context) : super(context) {
        val selected: MutableList<GameAreaData> = ArrayList()
        this.area = area
        this.currentArea = currentArea
    }

    @SuppressLint("ResourceType")
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature has to be requested before setContentView, so this call must stay ahead
        // of the inflate.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_area_select, null))
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        // The transparent background and MATCH_PARENT size let the layout's own margins and
        // backdrop act as the visible dialog.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView = findViewById<RecyclerView>(R.id.revlyvw_area_list)
        btnCommit = findViewById<Button>(R.id.btn_commit)
        Log.d("----params----url", gameUrl.toString())
        Glide.with(findViewById<ImageView>(R.id.image_area_game_icon).context).load(gameUrl).into(findViewById<ImageView>(R.id.image_area_game_icon))
        // Lays the areas out three per row, so seven areas fill three rows, the last holding one.
        recyclerView?.setLayoutManager(GridLayoutManager(context, 3))
        adapter = DialogAreaSelectAdapter(R.layout.item_area_select, area.toMutableList())
        adapter?.setCurrentArea(currentArea)
        adapter?.setOnCheckedChangeListener(object : DialogAreaSelectAdapter.OnCheckedChangeListener {
            // The listener is read at tap time, so it works if setOnStateListener is called any
            // time before the user picks an area.
            override fun select(gameArea: GameAreaData) {
                selecGameArea = gameArea
                if (mStateListener != null) {
                    mStateListener!!.state(selecGameArea!!)
                }
                dismiss()
            }

            override fun uncheck() {}
        })
        recyclerView?.setAdapter(adapter)
        // Hands the adapter a fresh mutable copy, so the adapter's list is never the caller's list
        // object.
        adapter?.setNewData(area.toMutableList())
        adapter?.notifyDataSetChanged()
        findViewById<ConstraintLayout>(R.id.cl_content).setOnClickListener { dismiss() }
        // onClick has no branch for ll_content's id, so taps on it are consumed by that view and
        // do nothing.
        findViewById<ConstraintLayout>(R.id.ll_content).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_close).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The only id handled is btn_close; other ids fall through with no action.
        when (view!!.id) {
            R.id.btn_close -> {
                dismiss()
            }
        }
    }

    fun setOnStateListener(listener: OnStateListener): AreaSelectDialog {
        mStateListener = listener
        return this
    }

    interface OnStateListener {
        fun state(gameArea: GameAreaData)
    }
}

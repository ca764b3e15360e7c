/*
 * Activity extension properties for the game search screen, each a fresh findViewById on every
 * read. Several names, such as cl_content, etSearch and tv_cancel, also exist in sibling packages,
 * so the import decides which one is used.
 */
package kotlinx.android.synthetic.main.activity_game_search

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zaldelia.cntun.R

val Activity.cl_content: ConstraintLayout get() = findViewById(R.id.cl_content)
val Activity.etSearch: EditText get() = findViewById(R.id.etSearch)
val Activity.iv_search_del: ImageView get() = findViewById(R.id.iv_search_del)
val Activity.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Activity.llHotHistory: LinearLayout get() = findViewById(R.id.llHotHistory)
val Activity.llHistory: LinearLayout get() = findViewById(R.id.llHistory)
val Activity.iv_history_del: ImageView get() = findViewById(R.id.iv_history_del)
/**
 * Each property's type is fixed here, so a layout view of another class fails the cast when it is
 * read.
 */
val Activity.rvSearchHistory: RecyclerView get() = findViewById(R.id.rvSearchHistory)
val Activity.llGameHot: LinearLayout get() = findViewById(R.id.llGameHot)
val Activity.rvGameHot: RecyclerView get() = findViewById(R.id.rvGameHot)
val Activity.fl_search: FrameLayout get() = findViewById(R.id.fl_search)
val Activity.ll_null_search: LinearLayout get() = findViewById(R.id.ll_null_search)
val Activity.btn_feedback: Button get() = findViewById(R.id.btn_feedback)

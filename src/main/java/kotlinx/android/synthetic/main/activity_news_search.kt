/*
 * Activity accessors for the news search screen, each a findViewById on every read. Names shared
 * with the game search package resolve according to which package is imported.
 */
package kotlinx.android.synthetic.main.activity_news_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zaldelia.cntun.R

val Activity.cl_content: ConstraintLayout get() = findViewById(R.id.cl_content)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.etSearch: EditText get() = findViewById(R.id.etSearch)
val Activity.tv_search: TextView get() = findViewById(R.id.tv_search)
val Activity.llHistory: LinearLayout get() = findViewById(R.id.llHistory)
val Activity.tvDel: TextView get() = findViewById(R.id.tvDel)
val Activity.rvSearchHistory: RecyclerView get() = findViewById(R.id.rvSearchHistory)
/**
 * rvGameHot and rvArticlesList are separate ids, both in this layout.
 */
val Activity.rvGameHot: RecyclerView get() = findViewById(R.id.rvGameHot)
val Activity.rvArticlesList: RecyclerView get() = findViewById(R.id.rvArticlesList)

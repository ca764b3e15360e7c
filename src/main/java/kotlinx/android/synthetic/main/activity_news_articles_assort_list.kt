/*
 * Activity accessors for the swipe-refresh layout and the article list, each re-resolved by
 * findViewById when read.
 */
package kotlinx.android.synthetic.main.activity_news_articles_assort_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zaldelia.cntun.R

val Activity.lineSrl: SwipeRefreshLayout get() = findViewById(R.id.lineSrl)
val Activity.rvArticlesList: RecyclerView get() = findViewById(R.id.rvArticlesList)

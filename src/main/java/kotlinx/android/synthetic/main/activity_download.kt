/*
 * View accessors for the download screen. Each property calls findViewById on every read, with no
 * caching.
 */
package kotlinx.android.synthetic.main.activity_download

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zaldelia.cntun.R

/**
 * The Activity must have set a layout containing these ids before any property is read.
 */
val Activity.iv_nav_bar_back: ImageView get() = findViewById(R.id.iv_nav_bar_back)
val Activity.tv_set: TextView get() = findViewById(R.id.tv_set)
val Activity.ll_operation: LinearLayout get() = findViewById(R.id.ll_operation)
val Activity.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Activity.tv_del: TextView get() = findViewById(R.id.tv_del)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)

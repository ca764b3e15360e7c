/*
 * Per-read findViewById accessors for the news details screen: container, nav bar back and title,
 * attention icon and WebView.
 */
package kotlinx.android.synthetic.main.activity_news_details

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaldelia.cntun.R

val Activity.cl_content: ConstraintLayout get() = findViewById(R.id.cl_content)
val Activity.iv_nav_bar_back: ImageView get() = findViewById(R.id.iv_nav_bar_back)
val Activity.tv_nav_bar_title: TextView get() = findViewById(R.id.tv_nav_bar_title)
val Activity.iv_attention: ImageView get() = findViewById(R.id.iv_attention)
/**
 * Each read is a new lookup, so keep one reference while configuring the WebView.
 */
val Activity.web_view: WebView get() = findViewById(R.id.web_view)

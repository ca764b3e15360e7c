/*
 * Accessors for the activity_panda2 layout, looked up by findViewById each time they are read.
 * None are cached, so a view replaced in the hierarchy is found on the next read.
 */
package kotlinx.android.synthetic.main.activity_panda2

import android.app.Activity
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaldelia.cntun.R

val Activity.cl_content: ConstraintLayout get() = findViewById(R.id.cl_content)
val Activity.iv_nav_bar_back: ImageView get() = findViewById(R.id.iv_nav_bar_back)
val Activity.tv_nav_bar_title: TextView get() = findViewById(R.id.tv_nav_bar_title)
val Activity.iv_nav_bar_share: ImageView get() = findViewById(R.id.iv_nav_bar_share)
val Activity.tv_area: TextView get() = findViewById(R.id.tv_area)
/**
 * iv_speed_bg_1 through iv_speed_bg_4 are four separate ids, each with its own property.
 */
val Activity.iv_speed_bg_1: ImageView get() = findViewById(R.id.iv_speed_bg_1)
val Activity.iv_speed_bg_2: ImageView get() = findViewById(R.id.iv_speed_bg_2)
val Activity.iv_speed_bg_3: ImageView get() = findViewById(R.id.iv_speed_bg_3)
val Activity.iv_speed_bg_4: ImageView get() = findViewById(R.id.iv_speed_bg_4)
val Activity.first_1_imagev: ImageView get() = findViewById(R.id.first_1_imagev)
val Activity.sp_wenhao: ImageView get() = findViewById(R.id.sp_wenhao)
val Activity.progress_textview: TextView get() = findViewById(R.id.progress_textview)
/**
 * Typed as Chronometer, so the layout view with this id must be one.
 */
val Activity.com_voice_time: Chronometer get() = findViewById(R.id.com_voice_time)
val Activity.network_hint: TextView get() = findViewById(R.id.network_hint)
/**
 * tv_ping, tv_miss and tv_comprehensive are plain TextViews whose text callers set.
 */
val Activity.tv_ping: TextView get() = findViewById(R.id.tv_ping)
val Activity.tv_miss: TextView get() = findViewById(R.id.tv_miss)
val Activity.tv_comprehensive: TextView get() = findViewById(R.id.tv_comprehensive)
val Activity.first_connect_btn: Button get() = findViewById(R.id.first_connect_btn)

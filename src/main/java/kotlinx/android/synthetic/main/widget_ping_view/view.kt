/*
 * Typed lookups by id for the ping widget's value and unit labels; every property read calls
 * findViewById again.
 */
package kotlinx.android.synthetic.main.widget_ping_view.view

import android.view.View
import android.widget.TextView
import com.zaldelia.cntun.R

val View.tv_ping: TextView get() = findViewById(R.id.tv_ping)
val View.tag_unit: TextView get() = findViewById(R.id.tag_unit)

/*
 * Typed lookups by id for the tag widget's marker, name, ping and unit views; each read searches
 * the view tree anew, so nothing is cached between reads.
 */
package kotlinx.android.synthetic.main.widget_speed_ping_tag.view

import android.view.View
import android.widget.TextView
import com.zaldelia.cntun.R

val View.view_tag: View get() = findViewById(R.id.view_tag)
val View.tv_tag_name: TextView get() = findViewById(R.id.tv_tag_name)
val View.tv_ping: TextView get() = findViewById(R.id.tv_ping)
val View.tag_unit: TextView get() = findViewById(R.id.tag_unit)

/*
 * findViewById accessors for the help and support screen, looked up again on every read.
 */
package kotlinx.android.synthetic.main.activity_help_support

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zaldelia.cntun.R

val Activity.cl_content: ConstraintLayout get() = findViewById(R.id.cl_content)
val Activity.rv_help_support: RecyclerView get() = findViewById(R.id.rv_help_support)

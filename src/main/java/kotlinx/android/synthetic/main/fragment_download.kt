/*
 * Fragment accessors that call requireView, so reading them before onCreateView or after
 * onDestroyView throws IllegalStateException.
 */
package kotlinx.android.synthetic.main.fragment_download

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zaldelia.cntun.R

val Fragment.download_rv: RecyclerView get() = requireView().findViewById(R.id.download_rv)
val Fragment.layout_null_data: LinearLayout get() = requireView().findViewById(R.id.layout_null_data)

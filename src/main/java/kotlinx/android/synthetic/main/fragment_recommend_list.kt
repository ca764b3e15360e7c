package kotlinx.android.synthetic.main.fragment_recommend_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaldelia.cntun.R

val Fragment.banner get() = RawBanner.of(requireView())
val Fragment.refreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Fragment.rvGameHot: RecyclerView get() = requireView().findViewById(R.id.rvGameHot)

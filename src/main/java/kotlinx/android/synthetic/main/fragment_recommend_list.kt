package kotlinx.android.synthetic.main.fragment_recommend_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaldelia.cntun.R

// As the synthetic accessors do, banner and refreshLayout are null once the fragment has no view
// (a reply that arrives after the page is gone).
val Fragment.banner get() = RawBanner.of(view)
val Fragment.refreshLayout: SmartRefreshLayout? get() = view?.findViewById(R.id.refreshLayout)
val Fragment.rvGameHot: RecyclerView get() = requireView().findViewById(R.id.rvGameHot)

package kotlinx.android.synthetic.main.fragment_recommend_list;

import android.view.View;

import com.youth.banner.Banner;
import com.zaldelia.cntun.R;

/** Kotlin cannot name the raw type Banner, which the synthetic banner accessor has (any adapter fits). */
final class RawBanner {
    static Banner of(View root) {
        return root == null ? null : root.findViewById(R.id.banner);
    }
}

/*
 * Inflates a single banner page layout into this frame and exposes its image, title and time
 * views, so that the pager adapter can fill them with one banner's data.
 */
package com.zaldelia.cntun.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldelia.cntun.R;

public class BannerItemView extends FrameLayout {

    private ImageView mIvPic;
    private TextView mTitle;
    private TextView mTime;

    public BannerItemView(Context context) {
        super(context);
        initViews();
    }

    public BannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // Inflating with this as root attaches the layout's views here, which lets the
        // findViewById calls below locate them.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_news_banner_image_view, this);

        // These lookups depend on the inflated layout having these ids; if any id is absent, its
        // getter returns null.
        mIvPic = findViewById(R.id.iv_pic);
        mTitle = findViewById(R.id.tv_title);
        mTime = findViewById(R.id.tv_time);
    }

    public ImageView getImageView() {
        return mIvPic;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public TextView getTime() {
        return mTime;
    }
}

/*
 * A single page of the game banner. It holds one BannerImageView, center-cropped and filling the
 * width, and returns it from getImageView so callers can load the picture.
 */
package com.zaldelia.cntun.ui.widget.banner;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One page of the game banner: a rounded cover image.
 */
public class GameBannerItemView extends FrameLayout {

    private final BannerImageView mIvPic;

    public GameBannerItemView(Context context) {
        super(context);
        mIvPic = new BannerImageView(context);
        mIvPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mIvPic, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getImageView() {
        return mIvPic;
    }
}

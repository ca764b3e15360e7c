/*
 * Shows a banner ad from the Baidu SDK inside the container view supplied by the mediation layer.
 * It passes SDK events on to the shared IAdEventListener: ready becomes load success, show becomes
 * exposure, and failure becomes an error. The ad view is added to the container right after its
 * listener is set. It is added only when the activity is still running and the container's child
 * count still equals the count the caller passed in. The view is sized to a fixed 7:3 ratio of the
 * shorter screen side.
 */
package com.solnotec.mediations.bd;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.IAdEventListener;
import com.solnotec.adadapter.template.banner.BannerAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

import org.json.JSONObject;

public class BDBannerAdapter extends BannerAdapter {

    /**
     * Exposure events are forwarded only while this flag is false.
     */
    private boolean isLoad = false;

    @Override
    public void loadBanner(Activity activity, int orginChildCount, UniteAdParams adParams, ViewGroup parentView, IAdEventListener listener) {
        super.loadBanner(activity, orginChildCount, adParams, parentView, listener);
        // The values 7 and 3 are the width and height ratio terms, so the banner's height is
        // always 3/7 of its width.
        bindBannerView(activity, orginChildCount, parentView, adParams.placementId, 7, 3, listener);
    }

    private void bindBannerView(Activity activity, int orginChildCount, ViewGroup mAdContainer, String placementId, int w, int h, IAdEventListener listener) {
        AdView adView = new AdView(activity, placementId);

        // The listener is set before the view is attached, so no SDK callback can fire before it
        // exists.
        adView.setListener(new AdViewListener() {

            @Override
            public void onAdShow(JSONObject jsonObject) {
                if (!isLoad && listener != null) {
                    listener.onAdExposure();
                }
            }

            @Override
            public void onAdReady(AdView adView) {
                if (listener != null) {
                    // Load success is reported with the platform name so the mediation layer can
                    // tell which network filled the slot.
                    listener.onAdLoadSuccess(SdkConfig.Platform.BAIDU.toString());
                }
            }

            @Override
            public void onAdFailed(String s) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                if (listener != null) {
                    // The SDK reports failure only as a message, so -1 stands in as the error
                    // code.
                    listener.onError(new ErrorInfo(-1, s, SdkConfig.Platform.BAIDU.toString()));
                }
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
            }

            @Override
            public void onAdSwitch() {

            }
        });

        // Comparing the child count with the one the caller recorded keeps the banner from being
        // added if anything has been placed in the container since, for example another network's
        // ad.
        if (activity != null && !activity.isFinishing() && orginChildCount == mAdContainer.getChildCount()) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            // Using the shorter side keeps the banner no wider than the screen in either
            // orientation. On a 1080x2340 display, width is 1080 and height is 1080*3/7, which
            // integer division makes 462.
            int width = Math.min(dm.widthPixels, dm.heightPixels);
            int height = width * h / w;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mAdContainer.addView(adView, params);
        }


    }


    @Override
    public void destory() {

    }


}

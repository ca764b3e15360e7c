/*
 * Loads and shows a Baidu interstitial ad, passing its events on to an IAdEventListener held in a
 * field. loadAd first stores the listener and then destroys any earlier ad. preLoad then builds a
 * new InterstitialAd on the inherited context, attaches callbacks that read that field, and starts
 * loading. onShow shows the ad only while that context exists and is not finishing.
 */
package com.solnotec.mediations.bd;

import android.app.Activity;

import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.IAdEventListener;
import com.solnotec.adadapter.template.interstitial.InterstitialAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

public class BDInterstialAdapter extends InterstitialAdapter {
    private InterstitialAd mInterAd;
    /**
     * Read by the SDK callbacks each time they fire, so whatever loadAd stored last receives the
     * events.
     */
    private IAdEventListener listener;

    /**
     * 广告实例化
     */
    @Override
    public void preLoad(String placementId) {
        super.preLoad(placementId);
        // The ad is built from the inherited context, not from an activity passed in.
        mInterAd = new InterstitialAd(context, placementId);
        mInterAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                if (listener != null)
                    listener.onAdLoadSuccess(SdkConfig.Platform.BAIDU + "");

            }

            @Override
            public void onAdPresent() {
                if (listener != null)
                    listener.onAdExposure();
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdFailed(String s) {

                if (listener != null) {
                    listener.onError(new ErrorInfo(-1, s, SdkConfig.Platform.BAIDU.toString()));
                }
            }


        });
        // Loading starts right after the listener is attached, so the ready or failed callback can
        // only reach the callbacks above.
        mInterAd.loadAd();
    }


    @Override
    public void loadAd(Activity activity, UniteAdParams adParams, IAdEventListener listener) {
        super.loadAd(activity, adParams, this.listener);
        // The listener is stored before preLoad runs, so the new ad's callbacks see it.
        this.listener = listener;
        if (mInterAd != null) {
            // The previous ad is destroyed before a new one is built, so only one SDK instance
            // stays active.
            mInterAd.destroy();
        }
        preLoad(adParams.placementId);
    }

    @Override
    public void onShow() {
        super.onShow();

        // Showing is skipped once the activity is gone or finishing.
        if (context == null || context.isFinishing()) {
            return;
        }
        if (mInterAd != null) {
            mInterAd.showAd();
        }
    }


    @Override
    public void destory() {

    }


}

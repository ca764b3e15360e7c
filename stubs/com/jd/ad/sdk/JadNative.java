// Stand-in for the JD self-rendering loader (com.jd.ad.sdk.JadNative): every load answers on the
// main thread with one ad, or fails when the placement id is 0 (no fill).
package com.jd.ad.sdk;

import android.content.Context;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadErrorBuilder;

import standin.ads.AdStandIns;

public class JadNative {
    private static final JadNative instance = new JadNative();

    public static JadNative getInstance() {
        return instance;
    }

    /**
     * Nothing is requested: the answer is posted at once and only noFill decides failure, where
     * the JD SDK asks its server.
     */
    private void load(JadNativeSlot slot, String kind, JadNativeAdCallback callback) {
        AdStandIns.post(() -> {
            if (AdStandIns.noFill(slot.getPlacementId())) {
                callback.nativeAdDidFail(null, JadErrorBuilder.buildError(AdStandIns.NO_FILL, AdStandIns.NO_FILL_MSG));
            } else {
                callback.nativeAdDidLoad(new JadNativeAd(slot, kind));
            }
        });
    }

    public void loadSplashAd(Context context, JadNativeSlot slot, JadNativeAdCallback callback) {
        load(slot, "splash", callback);
    }

    public void loadBannerAd(Context context, JadNativeSlot slot, JadNativeAdCallback callback) {
        load(slot, "banner", callback);
    }

    public void loadInterstitialAd(Context context, JadNativeSlot slot, JadNativeAdCallback callback) {
        load(slot, "interstitial", callback);
    }

    public void loadFeedAd(Context context, JadNativeSlot slot, JadNativeAdCallback callback) {
        load(slot, "feed", callback);
    }
}

// Stand-in for a Baidu interstitial (com.baidu.mobads.sdk.api.InterstitialAd): loadAd answers on
// the main thread (no fill for placement id 0); showAd opens a dialog, dismissing it closes the ad.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.ads.AdStandIns;

public class InterstitialAd {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIns.post(() -> {
            if (AdStandIns.noFill(placementId)) listener.onAdFailed(AdStandIns.NO_FILL_MSG);
            else listener.onAdReady();
        });
    }

    public void showAd() {
        AdStandIns.showFullScreen((Activity) context, "Baidu interstitial " + placementId, AdStandIns.BAIDU,
                listener::onAdPresent, () -> listener.onAdClick(this), listener::onAdDismissed);
    }

    public void destroy() {
    }
}

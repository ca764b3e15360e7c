// Stand-in for a Baidu splash ad (com.baidu.mobads.sdk.api.SplashAd): load answers on the main
// thread (no fill for placement id 0); show puts a labelled view into the container, which reports
// exposure, clicks, and is dismissed on long click or after 5 seconds.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import standin.ads.AdStandIns;

public class SplashAd {
    private final Context context;
    private final String placementId;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String placementId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        AdStandIns.post(() -> {
            if (AdStandIns.noFill(placementId)) listener.onAdFailed(AdStandIns.NO_FILL_MSG);
            else listener.onADLoaded();
        });
    }

    public void show(ViewGroup container) {
        container.addView(AdStandIns.adView(context, "Baidu splash ad " + placementId, AdStandIns.BAIDU, () -> {
            listener.onAdPresent();
            AdStandIns.postDelayed(listener::onAdDismissed, 5000);
        }, listener::onAdClick, listener::onAdDismissed));
    }

    public void destroy() {
    }
}

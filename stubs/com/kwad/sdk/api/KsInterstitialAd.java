// Stand-in for a Kuaishou interstitial (com.kwad.sdk.api.KsInterstitialAd): shown as a dialog;
// closing it ends the video and closes the ad.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.AdStandIns;

public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private final long posId;
    private AdInteractionListener listener;

    KsInterstitialAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The config is ignored, and onSkippedAd and onVideoPlayError never fire here, unlike the SDK.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIns.showFullScreen(activity, "Kuaishou interstitial " + posId, AdStandIns.KS, () -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }, listener::onAdClicked, () -> {
            listener.onVideoPlayEnd();
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }
}

// Stand-in for a Kuaishou full-screen video (com.kwad.sdk.api.KsFullScreenVideoAd): shown as a
// full-screen dialog; closing it ends the video and dismisses the page.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.AdStandIns;

public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private final long posId;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The config is ignored, and onSkippedVideo and onVideoPlayError never fire here, unlike the
     * SDK.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIns.showFullScreen(activity, "Kuaishou full-screen video " + posId, AdStandIns.KS,
                listener::onVideoPlayStart, listener::onAdClicked, () -> {
                    listener.onVideoPlayEnd();
                    listener.onPageDismiss();
                });
    }
}

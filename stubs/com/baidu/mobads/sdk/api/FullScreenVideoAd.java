// Stand-in for a Baidu full-screen video (com.baidu.mobads.sdk.api.FullScreenVideoAd): load answers
// on the main thread (no fill for placement id 0); show opens a full-screen dialog, and dismissing
// it completes the video and closes the ad.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.ads.AdStandIns;

public class FullScreenVideoAd {
    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);
    }

    private final Context context;
    private final String placementId;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String placementId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        AdStandIns.post(() -> {
            if (AdStandIns.noFill(placementId)) {
                listener.onAdFailed(AdStandIns.NO_FILL_MSG);
            } else {
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        AdStandIns.showFullScreen((Activity) context, "Baidu full-screen video " + placementId, AdStandIns.BAIDU,
                listener::onAdShow, listener::onAdClick, () -> {
                    listener.playCompletion();
                    listener.onAdClose(1f);
                });
    }
}

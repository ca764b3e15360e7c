// Stand-in for a Kuaishou reward video (com.kwad.sdk.api.KsRewardVideoAd): shown as a full-screen
// dialog; closing it ends the video, grants the reward and dismisses the page.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.AdStandIns;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private final long posId;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Closing always calls onRewardVerify, even early, while the SDK grants the reward only after
     * enough playback; the config is ignored.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIns.showFullScreen(activity, "Kuaishou reward video " + posId, AdStandIns.KS,
                listener::onVideoPlayStart, listener::onAdClicked, () -> {
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                    listener.onPageDismiss();
                });
    }
}

// Stand-in for a Baidu reward video (com.baidu.mobads.sdk.api.RewardVideoAd): load answers on the
// main thread (no fill for placement id 0); show opens a full-screen dialog, and dismissing it
// completes the video, grants the reward and closes the ad.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.ads.AdStandIns;

public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);
    }

    private final Context context;
    private final String placementId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String placementId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * These setters are empty in this stub, so the policy, user id and extra info change nothing;
     * the Baidu SDK applies them to the ad.
     */
    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setShowDialogOnSkip(boolean show) {
    }

    public void setUseRewardCountdown(boolean use) {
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
        AdStandIns.showFullScreen((Activity) context, "Baidu reward video " + placementId, AdStandIns.BAIDU,
                listener::onAdShow, listener::onAdClick, () -> {
                    listener.playCompletion();
                    listener.onRewardVerify(true);
                    listener.onAdClose(1f);
                });
    }
}

/*
 * Loads and shows a Baidu rewarded video ad, passing its events on to an IRewardListener. Both
 * loadAd and preLoad lead to the same steps. They build a new RewardVideoAd with the user id and
 * extra data from the ad parameters, start loading, and set how skipping behaves. Load success is
 * reported only after the video has downloaded. videoShow plays the most recent instance if one
 * exists. The reward itself is signaled through onRewardVerify.
 */
package com.solnotec.mediations.bd;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.evvolin.util.ULog;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.reward.IRewardListener;
import com.solnotec.adadapter.template.reward.RewardAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

import java.util.HashMap;
import java.util.Map;

public class BDRewardAdapter extends RewardAdapter {
    /**
     * The instance from the most recent preLoad. Each load replaces it, and videoShow plays it.
     */
    private RewardVideoAd mRewardVideoAd;

    @Override
    public void preLoad(Activity activity, UniteAdParams adParams, IRewardListener listener) {
        super.preLoad(activity, adParams, listener);
        RewardVideoAd.RewardVideoAdListener adListener = new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdExposure();
                }
            }

            @Override
            public void onAdClick() {
                ULog.e("----BD----onAdClick");
                if (listener != null)
                    listener.onAdClicked();
            }

            @Override
            public void onAdClose(float v) {

                ULog.e("----BD----onAdClose");
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdFailed(String s) {
                ULog.e("----BD----onAdFailed "+s);
                if (listener != null) {
                    // The SDK gives only a message, so errors use -1 as the code.
                    listener.onError(new ErrorInfo(-1, s, SdkConfig.Platform.BAIDU.toString()));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // This is when the ad counts as loaded, because the video can now play straight
                // away.
                ULog.e("----BD----onVideoDownloadSuccess");
                if (listener != null) {
                    listener.onAdLoadSuccess(SdkConfig.Platform.BAIDU.toString());
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                ULog.e("----BD----onVideoDownloadFailed");
                if (listener != null) {
                    // A failed video download is reported as a load error with a fixed message.
                    listener.onError(new ErrorInfo(-1, "视频下载失败", SdkConfig.Platform.BAIDU.toString()));
                }
            }

            @Override
            public void playCompletion() {
                ULog.e("----BD----playCompletion");
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }

            // Only logged. The ad counts as ready when its video finishes downloading.
            @Override
            public void onAdLoaded() {
                ULog.e("----BD----onAdLoaded");
            }

            @Override
            public void onAdSkip(float v) {
                ULog.e("----BD----onAdSkip");
                if (listener != null) {
                    listener.onVideoSkip();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                ULog.e("----BD----onRewardVerify");
                if (listener != null) {
                    // The SDK's verification flag is not passed on, so the listener is told the
                    // same thing whether it is true or false.
                    listener.onRewardVerify();
                }
            }

        };
        Map<String, String> extras = new HashMap<>();
        extras.put("thirdUserId", adParams.userId);
        extras.put("extraData", adParams.extraData);
        // The final constructor argument is false. The download-confirmation policy 1 matches the
        // one the feed adapter uses.
        mRewardVideoAd = new RewardVideoAd(activity, adParams.placementId, adListener, false);
        mRewardVideoAd.setDownloadAppConfirmPolicy(1);
        // The user id and extra data from the ad parameters are attached to the ad before it
        // loads.
        mRewardVideoAd.setUserId(adParams.userId);
        mRewardVideoAd.setExtraInfo(adParams.extraData);
        mRewardVideoAd.load();
        // Skipping shows a confirmation dialog, and the reward countdown is turned off.
        mRewardVideoAd.setShowDialogOnSkip(true);
        mRewardVideoAd.setUseRewardCountdown(false);
    }

    @Override
    public void videoShow() {

        // Calls made before any load do nothing.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show();
        }
    }

    @Override
    public void loadAd(Activity activity, UniteAdParams adParams, IRewardListener listener) {
        super.loadAd(activity, adParams, listener);
        ULog.e("-------BD--loadAd "+(mRewardVideoAd==null)+" ");
        // The base class's loadAd runs first, then the ad is built and loaded through preLoad.
        preLoad(activity, adParams, listener);
    }

    @Override
    public void destory() {

    }
}

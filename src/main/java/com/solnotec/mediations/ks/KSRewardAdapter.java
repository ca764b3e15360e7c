/*
 * Loads a rewarded video ad from the KsAdSDK and plays it when videoShow is called. loadAd stores
 * the listener, builds a scene with the requested orientation and pass-through data (user id and
 * extraData), and keeps the first returned ad in mRewardVideoAd. videoShow builds a play config,
 * and showRewardVideoAd forwards every SDK event, including reward verification and skip-to-end,
 * to the IRewardListener. If no enabled ad exists at show time, the listener gets onAdDismiss
 * rather than an error, so the caller sees the show end at once.
 */
package com.solnotec.mediations.ks;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.reward.IRewardListener;
import com.solnotec.adadapter.template.reward.RewardAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;
import com.solnotec.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSRewardAdapter extends RewardAdapter {
    /**
     * Null until a load succeeds, and replaced by each later successful load.
     */
    private KsRewardVideoAd mRewardVideoAd;

    /**
     * Assigned after super.loadAd; the load callback reads this field, so a later loadAd call
     * redirects a pending request's callbacks to the newer listener.
     */
    private IRewardListener listener;

    @Override
    public void loadAd(Activity activity, UniteAdParams uniteAdParams, IRewardListener _listener) {
        super.loadAd(activity, uniteAdParams, _listener);

        this.listener=_listener;

        // The same uniteAdParams.orientation later decides the landscape flag in videoShow, so
        // load and playback use one orientation value.
        KsScene.Builder builder = new KsScene.Builder(StringUtil.getLongValue(uniteAdParams.placementId))
                .screenOrientation(uniteAdParams.orientation);

        // 透传参数
        Map<String, String> callbackExtraData = new HashMap<>();
        callbackExtraData.put("thirdUserId", uniteAdParams.userId);//此参数为您应用内的userId

        // Both values are put in the map as given; HashMap accepts null values, so missing fields
        // are passed through as null.
        callbackExtraData.put("extraData", uniteAdParams.extraData);
        // The extra data has to be set on the builder before build() creates the scene below.
        builder.rewardCallbackExtraData(callbackExtraData);

        KsAdSDK.getLoadManager().loadRewardVideoAd(builder.build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onError(new ErrorInfo(code,msg,SdkConfig.Platform.KUAISHOU.name(),"dataError"));
                }
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                // Only the first ad is kept. A null or empty list is reported as an error.
                if (adList != null && adList.size() > 0 ) {
                    mRewardVideoAd = adList.get(0);
                    if (listener != null) {
                        listener.onAdLoadSuccess(SdkConfig.Platform.KUAISHOU.toString());
                    }
                } else {
                    // A null or empty list goes through this callback's onError, so the caller
                    // gets the same -1 dataError shape as an SDK failure.
                    onError(-1, "没有广告");
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }

    @Override
    public void videoShow() {

        // The landscape flag is true only for SCREEN_ORIENTATION_LANDSCAPE (0); SENSOR_LANDSCAPE
        // (6), for example, plays as portrait.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(uniteAdParams.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE).build();
        // context is inherited from RewardAdapter, and mRewardVideoAd is null if no load has
        // succeeded yet.
        showRewardVideoAd(context, mRewardVideoAd, listener, videoPlayConfig);

    }

    /**
     * Nothing is released; mRewardVideoAd and listener stay referenced.
     */
    @Override
    public void destory() {

    }

    /**
     * 展示激励视频
     *
     * @param ad     展示激励视频的对象
     * @param config 广告配置参数
     */
    private void showRewardVideoAd(Activity activity, KsRewardVideoAd ad, final IRewardListener listener, KsVideoPlayConfig config) {
        // A missing ad, or one the SDK reports as no longer enabled, makes videoShow() show nothing
        // and report a dismiss.
        if (ad != null && ad.isAdEnable()) {
            // The listener is attached before showRewardVideoAd so no event from the start of
            // playback is missed.
            ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    if (listener != null) {
                        listener.onAdDismiss();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (listener != null) {
                        // The SDK code is kept, and the extra value becomes the message text.
                        listener.onError(new ErrorInfo(code,extra+"",SdkConfig.Platform.KUAISHOU.name(),"renderError"));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (listener != null) {
                        listener.onVideoPlayEnd();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    if (listener != null) {
                        // The long value from the SDK is passed through unchanged.
                        listener.onVideoSkipToEnd(l);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    if (listener != null) {
                        listener.onVideoPlayStart();
                    }
                }

                @Override
                public void onRewardVerify() {
                    if (listener != null) {
                        // Reward verification is only forwarded; granting the reward is left to
                        // the listener.
                        listener.onRewardVerify();
                    }
                }

            });
            // Playback starts with the config built in videoShow, on the activity passed in from
            // there.
            ad.showRewardVideoAd(activity, config);
        } else if (listener != null) {
            listener.onAdDismiss();
        }
    }

}

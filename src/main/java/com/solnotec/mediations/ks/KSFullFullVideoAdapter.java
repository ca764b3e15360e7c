/*
 * Loads one full-screen video ad from the KsAdSDK and shows it later on request. loadAd keeps the
 * first returned ad in mFullScreenVideoAd and reports onAdLoadSuccess. show() then passes that
 * stored ad, together with the context Activity and listener inherited from FullVideoAdapter, to
 * showFullScreenVideoAd, which connects SDK playback events to the IVideoAdEventListener and
 * starts playback. show() depends on a finished, successful load: before one, or once the SDK
 * reports the ad as not enabled, it only reports a renderError.
 */
package com.solnotec.mediations.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.IVideoAdEventListener;
import com.solnotec.adadapter.template.fullvideo.FullVideoAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;
import com.solnotec.util.StringUtil;

import java.util.List;

public class KSFullFullVideoAdapter extends FullVideoAdapter {
    /**
     * Null until a load succeeds, replaced by each later successful load, and read only by show().
     */
    private KsFullScreenVideoAd mFullScreenVideoAd;

    @Override
    public void loadAd(Activity _activity, UniteAdParams uniteAdParams, final IVideoAdEventListener listener) {
        super.loadAd(_activity, uniteAdParams, listener);

        // The scene uses the requesting Activity's requested orientation, an
        // ActivityInfo.SCREEN_ORIENTATION_* constant, so the ad is requested for the orientation
        // the screen is set to.
        KsScene scene= new KsScene.Builder(StringUtil.getLongValue(uniteAdParams.placementId))
                .screenOrientation(_activity.getRequestedOrientation())
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onError(new ErrorInfo(code, msg, SdkConfig.Platform.KUAISHOU.name(), "dataError"));
                }

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                // Only the first ad is kept. A null or empty list is reported as an error.
                if (adList != null && adList.size() > 0 ) {
                    mFullScreenVideoAd = adList.get(0);
                    if (listener != null) {
                        listener.onAdLoadSuccess(SdkConfig.Platform.KUAISHOU.toString());
                    }
                } else if (listener != null) {
                    listener.onError(new ErrorInfo(-1, "没有广告", SdkConfig.Platform.KUAISHOU.name(), "dataError"));
                }

            }

            // The result count is ignored; only the load and error callbacks reach the listener.
            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }

    /**
     * Nothing is released; mFullScreenVideoAd keeps its reference after this call.
     */
    @Override
    public void destory() {

    }
    @Override
    public void show() {

        // context and listener are not declared in this class, so they come from FullVideoAdapter;
        // config is null, so no KsVideoPlayConfig is applied.
        showFullScreenVideoAd(context,mFullScreenVideoAd, null,listener);

    }

    /**
     * 展示全屏视频
     *
     * @param activity 展示广告的activity
     * @param videoAd  广告对象
     * @param config   广告配置参数
     */
    private void showFullScreenVideoAd(Activity activity, KsFullScreenVideoAd videoAd, KsVideoPlayConfig config, final IVideoAdEventListener videoAdEventListener) {
        // If nothing was loaded, or the SDK reports the ad as no longer enabled, show() reports
        // an error to the listener.
        if (videoAd != null && videoAd.isAdEnable()) {
            // The interaction listener is attached before showFullScreenVideoAd, so events from
            // the very start of playback are forwarded.
            videoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (videoAdEventListener != null) videoAdEventListener.onAdClicked();
                }

                @Override
                public void onPageDismiss() {
                    // Closing the ad page is reported to the caller as onAdDismiss.
                    if (videoAdEventListener != null) videoAdEventListener.onAdDismiss();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (videoAdEventListener != null) {
                        // The SDK's code and extra are not passed on; every play error becomes
                        // code -1 with the renderError tag.
                        videoAdEventListener.onError(new ErrorInfo(-1, "没有广告", SdkConfig.Platform.KUAISHOU.name(), "renderError"));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (videoAdEventListener != null) videoAdEventListener.onVideoPlayEnd();
                }

                @Override
                public void onVideoPlayStart() {
                    if (videoAdEventListener != null) videoAdEventListener.onVideoPlayStart();
                }

                @Override
                public void onSkippedVideo() {
                    // A user skip is reported as onVideoSkip, distinct from onVideoPlayEnd.
                    if (videoAdEventListener != null) videoAdEventListener.onVideoSkip();
                }
            });

            // Playback starts only after the listener is wired, using the activity passed in from
            // show().
            videoAd.showFullScreenVideoAd(activity, config);
        } else if (videoAdEventListener != null) {
            videoAdEventListener.onError(new ErrorInfo(-1, "没有广告", SdkConfig.Platform.KUAISHOU.name(), "renderError"));
        }
    }


}

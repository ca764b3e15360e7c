/*
 * Loads and shows a Baidu full-screen video ad, passing its playback events on to an
 * IVideoAdEventListener. loadAd builds the SDK ad with a listener and starts loading at once.
 * Success is reported only when the video has finished downloading, not on the SDK's loaded
 * callback, so show() is meant to follow that signal. show() does nothing if no ad has been built.
 */
package com.solnotec.mediations.bd;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.evvolin.util.ULog;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.IVideoAdEventListener;
import com.solnotec.adadapter.template.fullvideo.FullVideoAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

public class BDFullFullVideoAdapter extends FullVideoAdapter {
    /**
     * The SDK ad from the most recent loadAd call. show() plays this instance.
     */
    private FullScreenVideoAd mFullScreenVideoAd;

    @Override
    public void loadAd(Activity activity, UniteAdParams adParams, IVideoAdEventListener listener) {
        super.loadAd(activity, adParams, listener);

        FullScreenVideoAd.FullScreenVideoAdListener fullScreenVideoAdListener = new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdExposure();
                }
            }

            @Override
            public void onAdClick() {
                ULog.e("------initEventAndAddList---BD FullVideo onAdClick ");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {
                ULog.e("-------initEventAndAddList--BD FullVideo onAdClose ");
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdFailed(String s) {
                if (listener != null) {
                    listener.onError(new ErrorInfo(-1, s, SdkConfig.Platform.BAIDU.toString(), "dataError"));
                }
            }

            // Not forwarded. The ad counts as ready only once its video has downloaded.
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (listener != null) {
                    // This is the point where the ad counts as loaded, since the video can now
                    // play without waiting for a download.
                    listener.onAdLoadSuccess(SdkConfig.Platform.BAIDU.toString());
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                if (listener != null) {
                    // A failed video download counts as a failed load and is tagged "renderError".
                    // An SDK failure is tagged "dataError".
                    listener.onError(new ErrorInfo(-1, "视频下载失败", SdkConfig.Platform.BAIDU.toString(), "renderError"));
                }
            }

            @Override
            public void playCompletion() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }

            @Override
            public void onAdSkip(float v) {
                if (listener != null) {
                    // A skip gets its own event, separate from the dismiss sent by onAdClose.
                    listener.onVideoSkip();
                }
            }
        };
        // Each loadAd call replaces the previous instance without destroying it. The final
        // constructor argument is false.
        mFullScreenVideoAd = new FullScreenVideoAd(activity, adParams.placementId, fullScreenVideoAdListener, false);
        mFullScreenVideoAd.load();

    }


    @Override
    public void show() {
        // The null check covers calls to show() made before any loadAd.
        if (null != mFullScreenVideoAd) {
            mFullScreenVideoAd.show();
        }
    }

    @Override
    public void destory() {

    }
}

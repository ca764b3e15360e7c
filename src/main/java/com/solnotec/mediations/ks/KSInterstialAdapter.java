/*
 * Loads an interstitial ad through the KsAdSDK and shows it when the base class calls onShow.
 * loadAd keeps the IAdEventListener in a field and the first returned ad in ksInterstitialAd.
 * onShow builds a play config with sound on and a landscape flag taken from the Activity's
 * requested orientation, then showInterstitialAd attaches an interaction listener and displays the
 * ad. Video events are forwarded only when the listener also implements IVideoAdEventListener, so
 * a plain IAdEventListener receives clicks, exposure, dismissal and errors only.
 */
package com.solnotec.mediations.ks;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.evvolin.util.ULog;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.IAdEventListener;
import com.solnotec.adadapter.template.IVideoAdEventListener;
import com.solnotec.adadapter.template.interstitial.InterstitialAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;
import com.solnotec.util.StringUtil;

import java.util.List;

public class KSInterstialAdapter extends InterstitialAdapter {
    /**
     * Holds the first ad of the latest successful load; while it is still null, onShow reports a
     * renderError instead of showing anything.
     */
    KsInterstitialAd ksInterstitialAd;

    /**
     * Set at the start of loadAd, and the load callbacks read it through KSInterstialAdapter.this
     * rather than through the final parameter, so a later loadAd call redirects any still pending
     * request's callbacks to the newer listener.
     */
    IAdEventListener listener;

    @Override
    public void loadAd(Activity _activity, UniteAdParams uniteAdParams, final IAdEventListener listener) {
        this.listener = listener;
        super.loadAd(_activity, uniteAdParams, listener);
        // Only the placement id is set on the scene; ad count and orientation are left to the SDK.
        KsScene scene = new KsScene.Builder(StringUtil.getLongValue(uniteAdParams.placementId)).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (KSInterstialAdapter.this.listener != null) {
                    KSInterstialAdapter.this.listener.onError(new ErrorInfo(code,msg,SdkConfig.Platform.KUAISHOU.name(),"dataError"));
                }
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                // Only the first ad is kept. A null or empty list is reported as a dataError.
                if (adList != null && adList.size() > 0 ) {
                    ksInterstitialAd = adList.get(0);
                    // Concatenating the enum with an empty string yields its toString() value,
                    // while the error paths use name().
                    KSInterstialAdapter.this.listener.onAdLoadSuccess(SdkConfig.Platform.KUAISHOU+"");
                } else if (KSInterstialAdapter.this.listener != null) {
                    KSInterstialAdapter.this.listener.onError(new ErrorInfo(-1,"no interstitial ad returned",SdkConfig.Platform.KUAISHOU.name(),"dataError"));
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });


    }

    @Override
    public void onShow() {
        super.onShow();
        // Sound is always enabled, and the landscape flag is true only when the requested
        // orientation equals SCREEN_ORIENTATION_LANDSCAPE (0); SENSOR_LANDSCAPE (6), for example,
        // gives false.
        KsVideoPlayConfig videoPlayConfig=new KsVideoPlayConfig.Builder()
                .videoSoundEnable(true)//设置是否开启声音
                .showLandscape(context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)//设置以横屏模式进行播放
                .build();
        // context is inherited from InterstitialAdapter, and ksInterstitialAd may still be null if
        // the load has not finished or has failed.
        showInterstitialAd(context,ksInterstitialAd,videoPlayConfig,listener);
    }



    private  void showInterstitialAd(Activity activity, final KsInterstitialAd interstitialAd, KsVideoPlayConfig config , final IAdEventListener listener) {
        if(interstitialAd != null){
            // The listener parameter shadows the field, but onShow passes in the field, so both
            // refer to the same object.
            interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    ULog.eNoClassName("-------KS ", "onAdClicked");
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdShow() {
                    if (listener != null) {
                        listener.onAdExposure();
                    }
                }

                // Closing is only logged; dismissal reaches the caller through onPageDismiss.
                @Override
                public void onAdClosed() {
                    ULog.eNoClassName("-------KS ", "onAdClosed");


                }

                @Override
                public void onPageDismiss() {
                    ULog.eNoClassName("-------KS ", "onPageDismiss");
                     if (listener != null) {
                         listener.onAdDismiss();
                     }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (listener != null) {
                        // The SDK error code is kept, and the extra value becomes the message
                        // text.
                        listener.onError(new ErrorInfo(code,extra+"",SdkConfig.Platform.KUAISHOU.name(),"renderError"));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    // These three video callbacks are dropped unless the listener is an
                    // IVideoAdEventListener.
                    if (listener != null && listener instanceof IVideoAdEventListener) {
                        ((IVideoAdEventListener)listener).onVideoPlayEnd();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    if (listener != null && listener instanceof IVideoAdEventListener) {
                        ((IVideoAdEventListener)listener).onVideoPlayStart();
                    }
                }

                @Override
                public void onSkippedAd() {
                    if (listener != null && listener instanceof IVideoAdEventListener) {
                        ((IVideoAdEventListener)listener).onVideoSkip();
                    }
                }
            });
            // The ad is displayed only after its interaction listener is in place.
            interstitialAd.showInterstitialAd(activity, config);
        } else {
            //也可以自定义显示广告失败的错误提示语
            if(listener!=null)
             listener.onError(new ErrorInfo(-1,"暂无可用插屏广告，请等待缓存加载或者重新刷新",SdkConfig.Platform.KUAISHOU.name(),"renderError"));
        }
    }

    /**
     * Nothing is released; ksInterstitialAd and listener stay referenced.
     */
    @Override
    public void destory() {

    }
}

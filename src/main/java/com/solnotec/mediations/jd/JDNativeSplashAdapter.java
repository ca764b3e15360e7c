/*
 * Loads a self-rendered splash ad from the ad SDK and lets the host draw it in its own layout.
 * loadSplash requests the ad, keeps it in mNativeAd and hands the parsed bean to the load
 * listener. registerNativeView binds the stored ad to the host's views through a splash-specific
 * SDK listener, which adds a skip countdown to the usual click, close and exposure events. destory
 * releases the ad, and the order load, register, destroy must be kept because each step uses the
 * ad stored by the previous one.
 */
package com.solnotec.mediations.jd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.core.an.JadSplashNativeAdInteractionListener;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.INativeLoadCallbackListener;
import com.solnotec.adadapter.selfrendering.splash.ISplashAdInteractionListener;
import com.solnotec.adadapter.selfrendering.splash.NativeSplashAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

import java.util.List;

public class JDNativeSplashAdapter extends NativeSplashAdapter {

    /**
     * Null until a splash ad loads and again after destory. The load callback, registerNativeView
     * and destory all share it.
     */
    JadNativeAd mNativeAd;

    @Override
    public void loadSplash(Activity context, UniteAdParams config,
            INativeLoadCallbackListener listener) {
        // showTime becomes the slot's skip time, which drives the countdown that is later reported
        // through nativeSplashCountdown.
        JadNativeSlot slot = new JadNativeSlot.Builder()
                //广告位id
                .setPlacementId(config.placementId)
                //广告期望的宽高
                .setImageSize(config.width, config.height)
                // 广告跳过时间
                .setSkipTime(config.showTime)
                .build();
        JadNative.getInstance().loadSplashAd(context, slot, new JadNativeAdCallback() {
            @Override
            public void nativeAdDidLoad(JadNativeAd jadNativeAd) {
                // The ad is stored before the listener is notified, so registration from inside
                // nativeAdLoad works.
                mNativeAd = jadNativeAd;
                listener.nativeAdLoad(NativeAdBeanParse.parseNativeAdBean(jadNativeAd));
            }

            @Override
            public void nativeAdDidFail(JadNativeAd jadNativeAd, JadError jadError) {
                if (listener != null) {
                    // Errors keep the SDK's code and message and are tagged with the JINGMEI
                    // platform name.
                    listener.onError(new ErrorInfo(jadError.code, jadError.message,
                            SdkConfig.Platform.JINGMEI.name()));
                }
            }
        });
    }

    @Override
    public void registerNativeView(Activity context, ViewGroup nativeAdView,
            List<View> clickableViews, List<View> creativeViews,
            ISplashAdInteractionListener interactionListener) {

        // If no splash ad is held, the host's views stay unbound and no countdown or other events
        // are delivered.
        if (mNativeAd != null) {
            mNativeAd.registerNativeView(context, nativeAdView, clickableViews, creativeViews,
                    new JadSplashNativeAdInteractionListener() {
                        @Override
                        public void nativeAdForSplashCountdown(JadNativeAd jadNativeAd,
                                int skipCountDown) {
                            if (interactionListener != null) {
                                interactionListener.nativeSplashCountdown(skipCountDown);
                            }
                        }

                        @Override
                        public void nativeAdDidClick(JadNativeAd jadNativeAd, View view) {
                            if (interactionListener != null) {
                                interactionListener.nativeAdClick(view);
                            }
                        }

                        // The host learns of a close through nativeAdClose, with the view the SDK
                        // reports. Whether to leave the splash screen is up to the host.
                        @Override
                        public void nativeAdDidClose(JadNativeAd jadNativeAd, View view) {
                            if (interactionListener != null) {
                                interactionListener.nativeAdClose(view);
                            }
                        }

                        @Override
                        public void nativeAdBecomeVisible(JadNativeAd jadNativeAd) {
                            if (interactionListener != null) {
                                interactionListener.nativeAdExposure();
                            }
                        }
                    });
        }
    }

    @Override
    public void destory() {
        // Clearing after destroy keeps a second destory or a late registerNativeView from touching
        // the released ad.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }
}

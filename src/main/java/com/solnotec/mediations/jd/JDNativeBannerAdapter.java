/*
 * Loads a self-rendered banner ad from the ad SDK and binds it to views that the host lays out
 * itself. loadNativeInfo requests the ad, keeps the returned JadNativeAd in mNativeAd and hands
 * the parsed NativeAdBean to the load listener. registerNativeView then attaches that same ad to
 * the host's views and forwards click, close and exposure events, and destory releases it.
 * Registration depends on a finished load, so the host must wait for nativeAdLoad before calling
 * registerNativeView.
 */
package com.solnotec.mediations.jd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.INativeAdActionListener;
import com.solnotec.adadapter.selfrendering.INativeLoadCallbackListener;
import com.solnotec.adadapter.selfrendering.NativeAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

import java.util.List;

public class JDNativeBannerAdapter extends NativeAdapter {

    /**
     * Shared by the load callback, registerNativeView and destory. It is null before a successful
     * load and null again after destory.
     */
    JadNativeAd mNativeAd;

    @Override
    public void loadNativeInfo(Activity context, UniteAdParams uniteAdParams,
            INativeLoadCallbackListener listener) {
        // Width and height are the size the host would like the image to have, and showTime is
        // passed as the skip time. A new slot is built on every load.
        JadNativeSlot slot = new JadNativeSlot.Builder()
                //广告位id
                .setPlacementId(uniteAdParams.placementId)
                //广告期望的宽高
                .setImageSize(uniteAdParams.width, uniteAdParams.height)
                // 广告跳过时间
                .setSkipTime(uniteAdParams.showTime)
                .build();
        JadNative.getInstance().loadBannerAd(context, slot,
                new JadNativeAdCallback() {
                    @Override
                    public void nativeAdDidLoad(JadNativeAd jadNativeAd) {
                        // The ad is stored before the listener is told, so a registerNativeView
                        // call made from inside nativeAdLoad already finds it.
                        mNativeAd = jadNativeAd;
                        listener.nativeAdLoad(NativeAdBeanParse.parseNativeAdBean(jadNativeAd));
                    }

                    @Override
                    public void nativeAdDidFail(JadNativeAd jadNativeAd, JadError jadError) {
                        if (listener != null) {
                            // Turns the SDK's error code and message into an ErrorInfo tagged with
                            // the JINGMEI platform name, so the host can tell which network
                            // failed.
                            listener.onError(new ErrorInfo(jadError.code, jadError.message,
                                    SdkConfig.Platform.JINGMEI.name()));
                        }
                    }
                });
    }

    @Override
    public void registerNativeView(Activity context, ViewGroup nativeAdView,
            List<View> clickableViews, List<View> creativeViews,
            INativeAdActionListener interactionListener) {
        // With no loaded ad, or after destory, this call does nothing, and interactionListener
        // never receives an event.
        if (mNativeAd != null) {
            mNativeAd.registerNativeView(context, nativeAdView, clickableViews,
                    creativeViews,
                    new JadNativeAdInteractionListener() {
                        @Override
                        public void nativeAdDidClick(JadNativeAd jadNativeAd, View view) {
                            // Each SDK event is passed on one-to-one: a click becomes
                            // nativeAdClick, a close becomes nativeAdClose and becoming visible
                            // becomes nativeAdExposure.
                            if (interactionListener != null) {
                                interactionListener.nativeAdClick(view);
                            }
                        }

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
        // The field is cleared after destroy, so a later registerNativeView or a second destory
        // skips the released ad.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

}

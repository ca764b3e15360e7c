/*
 * Loads one self-rendered feed ad from the ad SDK and binds it to a view in the host's list.
 * loadNativeInfo keeps the Activity in the inherited context field and requests a feed ad. On
 * success it wraps the parsed NativeAdBean in a one-element list for the listener, and an empty
 * result is sent down the failure path with code -1. registerNativeView later uses the stored
 * context and mNativeAd to attach the ad to the given views and forward click, close and exposure
 * events. Only the latest loaded ad is held, so the position argument does not choose between ads.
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
import com.jd.ad.sdk.model.error.JadErrorBuilder;
import com.evvolin.util.ULog;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.INativeAdActionListener;
import com.solnotec.adadapter.selfrendering.NativeAdBean;
import com.solnotec.adadapter.selfrendering.feed.INativeFeedLoadCallbackListener;
import com.solnotec.adadapter.selfrendering.feed.NativeFeedAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class JDNativeFeedAdapter extends NativeFeedAdapter {

    /**
     * Holds the last ad that arrived with data. A successful load replaces it, and destory does
     * not clear it.
     */
    private JadNativeAd mNativeAd;

    @Override
    public void loadNativeInfo(Activity context, UniteAdParams config,
            INativeFeedLoadCallbackListener listener) {
        // The context is saved because registerNativeView receives a position instead of an
        // Activity and needs this context for the SDK's register call.
        this.context = context;
        // Unlike the banner, interstitial and splash slots, no skip time is set here, only the
        // placement and the requested size.
        JadNativeSlot slot = new JadNativeSlot.Builder()
                //广告位id
                .setPlacementId(config.placementId)
                //广告期望的宽高
                .setImageSize(config.width, config.height)
                .build();
        ULog.e("------JD loadNativeInfo width " + config.width + " " + config.height);
        JadNative.getInstance().loadFeedAd(this.context, slot,
                new JadNativeAdCallback() {
                    @Override
                    public void nativeAdDidLoad(JadNativeAd jadNativeAd) {
                        // A load counts as a success only when the ad is non-null and its data
                        // list is non-null, not empty and has a non-null first entry. For example,
                        // an ad with an empty data list goes to the else branch and is reported as
                        // a failure.
                        if (jadNativeAd != null && jadNativeAd.getDataList() != null
                                && !jadNativeAd.getDataList().isEmpty()
                                && jadNativeAd.getDataList().get(0) != null) {
                            mNativeAd = jadNativeAd;
                            // The listener takes a list, but this adapter always fills it with
                            // exactly one bean, parsed from the whole ad.
                            List<NativeAdBean> list = new ArrayList<>();
                            NativeAdBean bean = NativeAdBeanParse.parseNativeAdBean(
                                    jadNativeAd);
                            list.add(bean);
                            listener.nativeAdLoad(list);
                        } else {
                            // Builds a JadError with code -1 so the empty result goes through
                            // nativeAdDidFail like a failure from the SDK.
                            //无广告
                            nativeAdDidFail(jadNativeAd, JadErrorBuilder.buildError(-1,
                                    "load ad is empty"));
                        }
                    }

                    @Override
                    public void nativeAdDidFail(JadNativeAd jadNativeAd, JadError jadError) {
                        // Reached both for SDK failures and for the -1 "load ad is empty" error
                        // built above, so the host sees both as an onError.
                        if (listener != null) {
                            //无填充
                            listener.onError(new ErrorInfo(jadError.code, jadError.message,
                                    SdkConfig.Platform.JINGMEI.toString()));
                        }
                    }
                });
    }

    @Override
    public void destory() {
        // The reference is kept after destroy, unlike in the banner adapter, so mNativeAd stays
        // non-null.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    @Override
    public void registerNativeView(int position, ViewGroup nativeAdView,
            List<View> clickableViews, List<View> creativeViews,
            INativeAdActionListener interactionListener) {
        // There is nothing to bind before a successful load, so the caller gets no callbacks in
        // that case.
        if (mNativeAd == null) {
            return;
        }
        // clickableViews must be non-null, because its size is read for this log before anything
        // else uses it.
        ULog.eNoClassName("-----JD ",
                "----- registerNativeView " + (clickableViews.size()));
        List<View> nativeViews = new ArrayList<>();
        nativeViews.add(nativeAdView);
        // Uses the context saved by loadNativeInfo, so loadNativeInfo must have run on this
        // instance first.
        mNativeAd.registerNativeView(context, nativeAdView, clickableViews, creativeViews,
                new JadNativeAdInteractionListener() {
                    @Override
                    public void nativeAdDidClick(JadNativeAd jadNativeAd, View view) {
                        // Each callback logs the event and then forwards it unchanged to
                        // interactionListener when one was given.
                        ULog.eNoClassName("-----JD ",
                                "----- registerNativeView nativeAdDidClick");
                        if (interactionListener != null) {
                            interactionListener.nativeAdClick(view);
                        }
                    }

                    @Override
                    public void nativeAdDidClose(JadNativeAd jadNativeAd, View view) {
                        ULog.eNoClassName("-----JD ",
                                "----- registerNativeView nativeAdDidClose");
                        if (interactionListener != null) {
                            interactionListener.nativeAdClose(view);
                        }
                    }

                    @Override
                    public void nativeAdBecomeVisible(JadNativeAd jadNativeAd) {
                        ULog.eNoClassName("-----JD ",
                                "----- registerNativeView nativeAdBecomeVisible");
                        if (interactionListener != null) {
                            interactionListener.nativeAdExposure();
                        }
                    }
                });

    }


}

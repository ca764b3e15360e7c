/*
 * Loads a self-rendered interstitial ad by walking the strategy's SDK configs, then binds the
 * caller's views to that ad and tracks its events. loadNativeInterstitial may retry SDK
 * initialization and re-enter itself. It then builds loadConfig for a new requestId and, for every
 * config that is both self-rendered and on the JINGMEI platform, starts a load through an adapter
 * class loaded by name. registerNativeView and onDestroy use the adapter stored by the latest such
 * load, and the tracking in both paths reads the inherited requestId, loadConfig and sucessConfig.
 */
package com.solnotec.adadapter.selfrendering.interstitial;

import com.solnotec.bean.AdConstant;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solnotec.AdLoadConfig;
import com.solnotec.UniteAdInitManger;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.INativeAdActionListener;
import com.solnotec.adadapter.selfrendering.INativeLoadCallbackListener;
import com.solnotec.adadapter.selfrendering.NativeAdBean;
import com.solnotec.adadapter.selfrendering.NativeAdapter;
import com.solnotec.adadapter.template.BaseAdManger;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.network.NetworkManger;
import com.solnotec.network.TrackEventConstant;
import com.solnotec.network.TrackManger;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.pb.api.SdkConfig;

import java.util.List;
import java.util.UUID;

public class NativeInterstitialManger extends BaseAdManger {

    /**
     * Adapter created by the most recent matching load; it is null until then, and each matching
     * config in a load replaces it.
     */
    private NativeAdapter jdNativeInterstitialAdapter;

    public NativeInterstitialManger(Activity activity) {
        mActivity = activity;
    }

    public void loadNativeInterstitial(final UniteAdParams uniteAdParams, final INativeLoadCallbackListener listener) {
        if (isClose(listener)) return;
        // Counts the configs that are not loaded here, so it can be compared with the list size
        // after the loop.
        totalFailed = 0;
        logTag = "-------插屏广告自渲染 ";
        // Removing the four hyphens from the 36-character UUID text leaves a 32-character id that
        // ties this load's tracking events together.
        requestId = UUID.randomUUID().toString().replace("-", "");// uuid 作为唯一标识符
        // When sdkStatus is 1 but init has not finished, init is retried first: on success the
        // whole load restarts from the top with a new requestId, and on failure the caller gets
        // the init error.
        if (NetworkManger.sdkStatus == 1 && !isInit()) {
            rertyInit(new UniteLoadCallbackListener() {
                @Override
                public void onSuccess() {
                    loadNativeInterstitial(uniteAdParams, listener);
                }

                @Override
                public void onError(int code, String message) {
                    showInitError(listener);
                }
            });
            return;
        }

        loadConfig = AdLoadConfig.getStrategyConfig(mActivity, requestId, UniteAdInitManger.getInstance().getResponse(), AdConstant.ADType.interstitial);
        if (noAds(AdConstant.ADType.interstitial) && isCanCallback(listener)) {
            listener.onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            return;

        }
        startTime = System.currentTimeMillis();
        for (int i = 0; i < loadConfig.sdkConfigList.size(); i++) {
            // Returns from the whole method, so the no-match check after the loop is skipped too.
            if (isOutOfRange(i)) return;
            SdkConfig sdkConfig = loadConfig.sdkConfigList.get(i);
            showLog(logTag, "-----load " + sdkConfig.getPlatformId() + " " + sdkConfig.getRenderMethod());
            // Only configs that are both self-rendered and on the JINGMEI platform are loaded;
            // every other config adds to totalFailed.
            boolean isRenderSelf = sdkConfig.getRenderMethod() == renderSelf;
            if (isRenderSelf) {
                if (SdkConfig.Platform.JINGMEI.equals(sdkConfig.getPlatformId())) {
                    timesAdd(0, sdkConfig);
                    // The same uniteAdParams object is used in every iteration, so its placementId
                    // is overwritten with each matching config's slot id just before that load
                    // starts.
                    uniteAdParams.placementId = sdkConfig.getSlotId();
                    loadJDNativeInterstitial(uniteAdParams, new INativeLoadCallbackListener() {
                        @Override
                        public void nativeAdLoad(NativeAdBean nativeAdBean) {
                            showLog(logTag, "nativeAdLoad " + nativeAdBean.platformName);
                            addRedirectShowSuccEvent(nativeAdBean.platformName);
                            TrackManger.getInstance(mActivity).initEventAndAddList("status_md_request_succ", TrackEventConstant.getRequestSuccOrFailMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, 0, startTime));
                            if (isCanCallback(listener)) {
                                listener.nativeAdLoad(nativeAdBean);
                            }
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            showLog(logTag, "onError " + error);
                            addRedirectFailEvent(error);
                            // Unlike the redirect failure above, the aggregate failure is recorded
                            // only when the caller can still be called back.
                            if (isCanCallback(listener)) {
                                addAllFailed(error);
                                listener.onError(error);
                            }
                        }
                    });
                } else {
                    totalFailed++;
                }

            } else {
                totalFailed++;
            }
        }


        // Example: with three configs and no JINGMEI self-render among them, totalFailed reaches
        // 3, which equals the size, so the caller gets a configuration error. An empty list also
        // gets the error, since 0 equals 0. One match out of three leaves totalFailed at 2, so no
        // error is sent here.
        if (totalFailed == loadConfig.sdkConfigList.size()) {//说明没有匹配到支持的sdk
            ErrorInfo errorInfo = new ErrorInfo(-1,
                    "没有获取到自渲染插屏正确配置，请检查管理后台配置", "", "dataError");
            listener.onError(errorInfo);
            addAllFailed(errorInfo);
        }
    }

    /**
     * Does nothing when no load has created an adapter yet. Otherwise the adapter gets a wrapper
     * that tracks each event before forwarding it to interactionListener, which may be null.
     */
    public void registerNativeView(Activity activity, ViewGroup rootView, List<View> clickViews, List<View> creativeViews, final INativeAdActionListener interactionListener) {
        if (jdNativeInterstitialAdapter != null)
            jdNativeInterstitialAdapter.registerNativeView(activity, rootView, clickViews, creativeViews, new INativeAdActionListener() {
                @Override
                public void nativeAdClick(View view) {

                    // Tracking needs both a successful config and a strategy, while the caller's
                    // listener is notified either way.
                    if (sucessConfig != null && loadConfig.getStrategy() != null) {
                        showLog(logTag, "广告点击" + sucessConfig.getPlatformId().name());
                        TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_click", TrackEventConstant.getClickAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));

                    }
                    if (interactionListener != null) interactionListener.nativeAdClick(view);
                }

                @Override
                public void nativeAdClose(View view) {
                    if (sucessConfig != null && loadConfig.getStrategy() != null) {
                        showLog(logTag, "广告关闭" + sucessConfig.getPlatformId().name());
                        TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_interaction", TrackEventConstant.getAdInteractionMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, "close"));
                    }
                    if (interactionListener != null) interactionListener.nativeAdClose(view);
                }

                @Override
                public void nativeAdExposure() {
                    if (sucessConfig != null && loadConfig.getStrategy() != null) {
                        showLog(logTag, "广告曝光" + sucessConfig.getPlatformId().name());
                        TrackManger.getInstance(mActivity).initEventAndAddList("show_md_ad", TrackEventConstant.getShowAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));

                    }
                    if (interactionListener != null) interactionListener.nativeAdExposure();
                }
            });
    }


    private void loadJDNativeInterstitial(UniteAdParams uniteAdParams, INativeLoadCallbackListener listener) {
        try {
            // The adapter is resolved by name at runtime. A class missing from the classpath, or
            // one that cannot be instantiated or cast, ends in the catch, which reports a
            // configuration error instead of throwing.
            Class<?> cls = Class.forName("com.solnotec.mediations.jd.JDNativeInterstitialAdapter");
            jdNativeInterstitialAdapter = (NativeAdapter) cls.newInstance();
            jdNativeInterstitialAdapter.loadNativeInfo(mActivity, uniteAdParams, listener);
        } catch (Exception e) {
            if (listener != null)
                listener.onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        // Releases the adapter if one exists and drops the activity reference, so the manager
        // holds no activity afterwards.
        if (jdNativeInterstitialAdapter != null) jdNativeInterstitialAdapter.destory();
        mActivity = null;
    }
}

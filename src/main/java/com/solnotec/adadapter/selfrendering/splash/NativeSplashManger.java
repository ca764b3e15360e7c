/*
 * Loads a self-rendered splash ad by walking the strategy's SDK configs, then binds the caller's
 * views to that ad and tracks its events. loadNativeSplash may retry SDK initialization and
 * re-enter itself. It then builds loadConfig for a new requestId and starts a load for every
 * config that is both on the JINGMEI platform and self-rendered. registerNativeView calls the
 * stored adapter directly, so it must follow a load that created one.
 */
package com.solnotec.adadapter.selfrendering.splash;

import com.solnotec.bean.AdConstant;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solnotec.AdLoadConfig;
import com.solnotec.UniteAdInitManger;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.INativeLoadCallbackListener;
import com.solnotec.adadapter.selfrendering.NativeAdBean;
import com.solnotec.adadapter.template.BaseAdManger;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.network.NetworkManger;
import com.solnotec.network.TrackEventConstant;
import com.solnotec.network.TrackManger;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.pb.api.SdkConfig;

import java.util.List;
import java.util.UUID;

public class NativeSplashManger extends BaseAdManger {


    /**
     * Set by loadJDSplash; each matching config replaces it, so the latest adapter is the one used
     * for view binding and release.
     */
    private NativeSplashAdapter jdNativeSplashAdapter;

    public NativeSplashManger(Activity activity) {
        mActivity = activity;
    }


    public void loadNativeSplash(final UniteAdParams uniteAdParams, final INativeLoadCallbackListener listener) {
        if (isClose(listener)) return;
        logTag = "-------开屏自渲染 ";
        // Removing the hyphens from the UUID leaves a 32-character id that this load's tracking
        // events share.
        requestId = UUID.randomUUID().toString().replace("-", "");// uuid 作为唯一标识符
        // If init is pending while sdkStatus is 1, init is retried and the load restarts from the
        // top on success; an init failure goes to the caller.
        if (NetworkManger.sdkStatus == 1 && !isInit()) {
            rertyInit(new UniteLoadCallbackListener() {
                @Override
                public void onSuccess() {
                    loadNativeSplash(uniteAdParams, listener);
                }

                @Override
                public void onError(int code, String message) {
                    showInitError(listener);
                }
            });
            return;
        }
        loadConfig = AdLoadConfig.getStrategyConfig(mActivity, requestId, UniteAdInitManger.getInstance().getResponse(), AdConstant.ADType.splash);
        if (noAds(AdConstant.ADType.splash) && isCanCallback(listener)) {
            listener.onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            return;

        }
        startTime = System.currentTimeMillis();
        // Set once at least one config is loaded; it stays false for an empty list or when nothing
        // matches.
        boolean channel = false;
        for (int i = 0; i < loadConfig.sdkConfigList.size(); i++) {
            // Returns from the whole method, which also skips the no-channel error below.
            if (isOutOfRange(i)) return;
            SdkConfig sdkConfig = loadConfig.sdkConfigList.get(i);
            boolean isRenderSelf = sdkConfig.getRenderMethod() == renderSelf;
            // The platform is checked first, then the render method; a JINGMEI config that is not
            // self-rendered is skipped silently, as are configs of any other platform.
            if (SdkConfig.Platform.JINGMEI.equals(sdkConfig.getPlatformId())) {
                if (isRenderSelf) {
                    channel = true;
                    timesAdd(0, sdkConfig);
                    // The shared params object takes each matching slot id in turn, just before
                    // that load starts.
                    uniteAdParams.placementId = sdkConfig.getSlotId();
                    loadJDSplash(uniteAdParams, new INativeLoadCallbackListener() {
                        @Override
                        public void nativeAdLoad(NativeAdBean nativeAdBean) {
                            addRedirectShowSuccEvent(nativeAdBean.platformName);
                            // Unlike the redirect event above, the request-success event and the
                            // caller callback happen only when the caller can still be called
                            // back.
                            if (isCanCallback(listener)) {
                                TrackManger.getInstance(mActivity).initEventAndAddList("status_md_request_succ", TrackEventConstant.getRequestSuccOrFailMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, 0, startTime));
                                listener.nativeAdLoad(nativeAdBean);
                            }
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            addRedirectFailEvent(error);
                            if (isCanCallback(listener)) {
                                addAllFailed(error);
                                listener.onError(error);
                            }
                        }
                    });
                }
            }
        }

        // Example: with two configs of which one is a JINGMEI self-render, channel is true and
        // this is skipped; an empty list, or one with no such config, reports the error.
        if (!channel)
            listener.onError(new ErrorInfo(-1, "没有开通或配置广告 ", "dataError"));
    }

    public void registerNativeView(Activity activity, ViewGroup rootView, List<View> clickViews, List<View> creativeViews, final ISplashAdInteractionListener interactionListener) {
        // Wraps the caller's listener so that each event is logged and, when a successful config
        // and a strategy exist, tracked before being forwarded; the countdown is only logged and
        // forwarded.
        jdNativeSplashAdapter.registerNativeView(activity, rootView, clickViews, creativeViews, new ISplashAdInteractionListener() {
            @Override
            public void nativeSplashCountdown(int skipCountDown) {
                showLog(logTag, "广告倒计时 " + sucessConfig.getPlatformId().name());
                if (interactionListener != null) interactionListener.nativeSplashCountdown(skipCountDown);
            }

            @Override
            public void nativeAdClick(View view) {
                showLog(logTag, "广告点击 " + sucessConfig.getPlatformId().name());
                if (sucessConfig != null && loadConfig.getStrategy() != null) {
                    TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_click", TrackEventConstant.getClickAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
                }
                if (interactionListener != null) interactionListener.nativeAdClick(view);
            }

            @Override
            public void nativeAdClose(View view) {
                showLog(logTag, "广告关闭 " + sucessConfig.getPlatformId().name());
                if (sucessConfig != null && loadConfig.getStrategy() != null) {
                    TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_interaction", TrackEventConstant.getAdInteractionMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, "close"));
                }
                if (interactionListener != null) interactionListener.nativeAdClose(view);
            }

            @Override
            public void nativeAdExposure() {
                showLog(logTag, "广告曝光 " + sucessConfig.getPlatformId().name());
                if (sucessConfig != null && loadConfig.getStrategy() != null) {
                    TrackManger.getInstance(mActivity).initEventAndAddList("show_md_ad", TrackEventConstant.getShowAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
                }
                if (interactionListener != null) interactionListener.nativeAdExposure();
            }
        });

    }

    private void loadJDSplash(UniteAdParams uniteAdParams, INativeLoadCallbackListener listener) {
        try {
            // The adapter is resolved by name, so a missing class, a failed instantiation or a
            // failed cast ends in the catch. The catch reports a configuration error only if the
            // caller can still be called back.
            Class<?> cls = Class.forName("com.solnotec.mediations.jd.JDNativeSplashAdapter");
            jdNativeSplashAdapter = (NativeSplashAdapter) cls.newInstance();
            jdNativeSplashAdapter.loadSplash(mActivity, uniteAdParams, listener);
        } catch (Exception e) {
            if (isCanCallback(listener))
                listener.onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        // Releases the adapter if one exists and drops the activity reference.
        if (jdNativeSplashAdapter != null) jdNativeSplashAdapter.destory();
        mActivity = null;
    }
}

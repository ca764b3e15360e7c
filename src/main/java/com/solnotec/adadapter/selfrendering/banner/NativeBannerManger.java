/*
 * Loads a self-rendered banner using the strategy from the unified init response and connects the
 * host's views to the adapter that delivered the ad. loadNativeBanner retries SDK init when
 * needed, builds the load config, and for each self-render JD slot creates a JD adapter by
 * reflection; every other slot only counts as a failure. The first JD ad kept for a request
 * becomes jdNativeBannerAdapter, which registerNativeView and onDestroy then act on, with click,
 * close and exposure tracking wrapped around the host's listener. Expected order:
 * loadNativeBanner, registerNativeView after nativeAdLoad, then onDestroy.
 */
package com.solnotec.adadapter.selfrendering.banner;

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

public class NativeBannerManger extends BaseAdManger {

    /**
     * Set to the first JD adapter that delivers an ad in each load. registerNativeView and
     * onDestroy act only on this one.
     */
    private NativeAdapter jdNativeBannerAdapter;

    /**
     * requestId of the load that produced jdNativeBannerAdapter; a second ad arriving for that
     * same request is thrown away.
     */
    private String jdAdapterRequestId;

    public NativeBannerManger(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Nothing shown resets this, so exposure is forwarded once per NativeBannerManger even across
     * several loads.
     */
    private boolean hasExposure = false;

    public void loadNativeBanner(final UniteAdParams uniteAdParams, final INativeLoadCallbackListener listener) {
        if (isClose(listener))
            return;
        // Each call starts a fresh count and a new request id; a UUID's 36 characters minus its 4
        // dashes give a 32-character id.
        totalFailed = 0;
        requestId = UUID.randomUUID().toString().replace("-", "");
        logTag = "-------Banner 自渲染 ";

        // When sdkStatus is 1 and init has not finished, it retries init and re-enters
        // loadNativeBanner on success, returning now so nothing loads against a missing config.
        if (NetworkManger.sdkStatus == 1 && !isInit()) {
            rertyInit(new UniteLoadCallbackListener() {
                @Override
                public void onSuccess() {
                    loadNativeBanner(uniteAdParams, listener);
                }

                @Override
                public void onError(int code, String msg) {
                    showInitError(listener);
                }
            });
            return;
        }

        loadConfig = AdLoadConfig.getStrategyConfig(mActivity, requestId, UniteAdInitManger.getInstance().getResponse(), AdConstant.ADType.banner);
        // The error is sent only when isCanCallback also passes; otherwise the method goes on into
        // the slot loop.
        if (noAds(AdConstant.ADType.banner) && isCanCallback(listener)) {
            listener.onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            return;
        }

        // Start of the load, used for the request-success track event.
        startTime = System.currentTimeMillis();
        for (int i = 0; i < loadConfig.sdkConfigList.size(); i++) {
            // Returning here also skips the all-failed check after the loop.
            if (isOutOfRange(i)) {
                return;
            }
            final SdkConfig config = loadConfig.sdkConfigList.get(i);
            // Only slots set to self rendering are tried; any other slot adds to totalFailed.
            boolean canLoad = config.getRenderMethod() == renderSelf;
            if (canLoad) {
                if (SdkConfig.Platform.JINGMEI.equals(config.getPlatformId())) {
                    timesAdd(0, config);
                    showLog(logTag, "并发加载 平台 " + config.getPlatformId().name() + " 价格 " + config.getBidPrice() + " 并发数： " + loadConfig.concurrentCount);
                    // Writes this slot's id into the shared params object just before starting
                    // that slot's load.
                    uniteAdParams.placementId = config.getSlotId();
                    loadJDNatveBanner(uniteAdParams, new INativeLoadCallbackListener() {
                        @Override
                        public void nativeAdLoad(NativeAdBean bean) {
                            // The redirect show event is recorded for every delivered ad, even
                            // when the listener can no longer be called back.
                            addRedirectShowSuccEvent(bean.platformName);
                            if (isCanCallback(listener)) {
                                TrackManger.getInstance(mActivity).initEventAndAddList("status_md_request_succ", TrackEventConstant.getRequestSuccOrFailMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, 0, startTime));
                                listener.nativeAdLoad(bean);
                            }
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            addRedirectFailEvent(errorInfo);
                            if (listener != null && isCanCallback(listener)) {
                                listener.onError(errorInfo);
                                addAllFailed(errorInfo);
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
        // Only counts slots never started, so it fires only when no slot was a self-render JD
        // slot; with 3 slots and none matching, 3 == 3 reports the error, while one JD slot leaves
        // 2 and the outcome comes from its callback. An empty list reaching here also matches, 0
        // == 0.
        if (totalFailed == loadConfig.sdkConfigList.size()) {
            ErrorInfo errorInfo = new ErrorInfo(-1, "没有获取到自渲染Banner正确配置，请检查管理后台配置", "", "dataError");
            listener.onError(errorInfo);
            addAllFailed(errorInfo);
        }
    }


    /**
     * Does nothing until a JD ad has been kept. The host listener is wrapped so each click, close
     * and first exposure is tracked before being passed on.
     */
    public void registerNativeView(Activity activity, ViewGroup rootView, List<View> clickableViews, List<View> creativeViews, INativeAdActionListener interactionListener) {
        if (jdNativeBannerAdapter != null)
            jdNativeBannerAdapter.registerNativeView(activity, rootView, clickableViews, creativeViews, new INativeAdActionListener() {
                @Override
                public void nativeAdClick(View view) {
                    // Tracking needs both the successful slot config and the strategy; the host
                    // callback runs either way.
                    if (sucessConfig != null && loadConfig.getStrategy() != null) {
                        showLog(logTag, "广告点击 " + sucessConfig.getPlatformId().name());
                        TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_click", TrackEventConstant.getClickAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
                    }
                    if (interactionListener != null)
                        interactionListener.nativeAdClick(view);
                }

                @Override
                public void nativeAdClose(View view) {
                    if (sucessConfig != null && loadConfig.getStrategy() != null) {
                        showLog(logTag, "广告关闭 " + sucessConfig.getPlatformId().name());
                        TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_interaction", TrackEventConstant.getAdInteractionMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, "close"));
                    }
                    if (interactionListener != null)
                        interactionListener.nativeAdClose(view);
                }

                @Override
                public void nativeAdExposure() {
                    // 曝光事件只上报一次
                    if (!hasExposure) {
                        if (sucessConfig != null && loadConfig.getStrategy() != null) {
                            showLog(logTag, "广告曝光 " + sucessConfig.getPlatformId().name());
                            // hasExposure is set only when the event is tracked, so while
                            // sucessConfig or the strategy is null the host's exposure callback
                            // can fire on every exposure.
                            hasExposure = true;
                            TrackManger.getInstance(mActivity).initEventAndAddList("show_md_ad", TrackEventConstant.getShowAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
                        }
                        if (interactionListener != null)
                            interactionListener.nativeAdExposure();
                    }
                }
            });
    }

    /**
     * The JD adapter is created by reflection, and requestId is captured now so a late callback is
     * matched to the load that started it, not to whatever request is current.
     */
    private void loadJDNatveBanner(UniteAdParams uniteAdParams, INativeLoadCallbackListener nativeLoadCallbackListener) {
        try {
            final NativeAdapter adapter = (NativeAdapter) Class.forName("com.solnotec.mediations.jd.JDNativeBannerAdapter").newInstance();
            final String loadRequestId = requestId;
            adapter.loadNativeInfo(mActivity, uniteAdParams, new INativeLoadCallbackListener() {
                @Override
                public void nativeAdLoad(NativeAdBean bean) {
                    // A later ad for the request already holding an adapter is destroyed and not
                    // forwarded, so the listener hears about one ad per request.
                    if (loadRequestId != null && loadRequestId.equals(jdAdapterRequestId)) {
                        adapter.destory();
                        return;
                    }
                    // An adapter from an earlier request is destroyed before being replaced, so at
                    // most one JD adapter is kept alive.
                    if (jdNativeBannerAdapter != null) {
                        jdNativeBannerAdapter.destory();
                    }
                    jdNativeBannerAdapter = adapter;
                    jdAdapterRequestId = loadRequestId;
                    if (nativeLoadCallbackListener != null)
                        nativeLoadCallbackListener.nativeAdLoad(bean);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    if (nativeLoadCallbackListener != null)
                        nativeLoadCallbackListener.onError(errorInfo);
                    // On failure the adapter is destroyed after the error has been passed on.
                    adapter.destory();
                }
            });
        } catch (Exception e) {
            // A reflection failure is reported to the caller as a configuration error.
            if (nativeLoadCallbackListener != null)
                nativeLoadCallbackListener.onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            e.printStackTrace();
        }
    }

    /**
     * Destroys the kept adapter and drops the activity reference held by the manager.
     */
    public void onDestroy() {
        if (jdNativeBannerAdapter != null)
            jdNativeBannerAdapter.destory();
        mActivity = null;
    }
}

/*
 * Loads and shows one full-screen video ad by trying Kuaishou and Baidu adapters in the order set
 * by a per-request strategy config. loadVideo resets per-request state, retries SDK init if
 * needed, and starts the first concurrent batch through loadAd with type 0. Each adapter gets a
 * wrapping listener from getVideoAdEventListener that logs, records tracking events and forwards
 * to the caller. The first adapter to report a successful load is shown, and later successes are
 * only tracked. Each error either starts the next range through loadOther or, once every started
 * load has failed, reaches the caller.
 */
package com.solnotec.adadapter.template.fullvideo;

import com.solnotec.bean.AdConstant;
import android.app.Activity;

import com.solnotec.AdLoadConfig;
import com.solnotec.UniteAdInitManger;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.BaseAdManger;
import com.solnotec.adadapter.template.IVideoAdEventListener;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.network.NetworkManger;
import com.solnotec.network.TrackEventConstant;
import com.solnotec.network.TrackManger;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.pb.api.SdkConfig;

import java.util.UUID;

public class FullVideoManger extends BaseAdManger {

    public FullVideoManger(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Adapter errors reported through the wrapping listener; onError compares this count with
     * loadConcurrenttimes plus loadOthertimes to decide when every started load has failed.
     */
    public int loadFailedTimes = 0;
    /**
     * Adapter loads started with loadType 0; loadVideo does not reset it or the two counters
     * beside it, so they keep counting across calls on the same instance.
     */
    private int loadConcurrenttimes = 0;
    private int loadOthertimes = 0;
    private UniteAdParams uniteAdParams;
    /**
     * Set once the first loaded ad has been shown, so that any later load success only records a
     * redirect success event.
     */
    private volatile boolean isSowVideo = false;
    //百度
    private FullVideoAdapter bdFullVideoAdapter;
    //快手
    private FullVideoAdapter ksFullVideoAdapter;
    /**
     * Makes the exposure event tracked and forwarded once per loadVideo call, even if an adapter
     * reports exposure repeatedly.
     */
    private volatile boolean hasExposure = false;

    public void loadVideo(UniteAdParams uniteAdParams, final IVideoAdEventListener listener) {
        this.uniteAdParams = uniteAdParams;
        logTag = "-------全屏视频 ";
        hasExposure = false;
        hasExposure = false;
        totalFailed = 0;
        // A 32-character hex UUID that ties together every tracking event of this request.
        requestId = UUID.randomUUID().toString().replace("-", "");
        if (isClose(listener)) return;
        // When sdkStatus is 1 and init has not finished, init is retried and loadVideo runs again
        // with the stored params on success; the return keeps loading from starting before init.
        if (NetworkManger.sdkStatus == 1 && !isInit()) {
            rertyInit(new UniteLoadCallbackListener() {
                @Override
                public void onSuccess() {
                    loadVideo(FullVideoManger.this.uniteAdParams, listener);
                }

                @Override
                public void onError(int code, String msg) {
                    showInitError(listener);
                }
            });
            return;
        }
        loadConfig = AdLoadConfig.getStrategyConfig(mActivity, requestId, UniteAdInitManger.getInstance().getResponse(), AdConstant.ADType.fullvideo);
        // The error and return happen only when isCanCallback also passes; otherwise loading
        // continues.
        if (noAds(AdConstant.ADType.fullvideo) && isCanCallback(listener)) {
            listener.onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            return;
        }

        isSowVideo = false;
        concurrentLoad = 1;
        // Caps the first batch at the number of configs, for example a concurrentCount of 5 with 3
        // configs becomes 3, so indexes 0 to 2 are loaded.
        if (loadConfig.concurrentCount > loadConfig.sdkConfigList.size())
            loadConfig.concurrentCount = loadConfig.sdkConfigList.size();

        strings.add(SdkConfig.Platform.JINGMEI.name());
        strings.add(SdkConfig.Platform.UBIX.name());
        excluding(strings);

        // First batch covers config indexes from 0 up to, but not including, concurrentCount.
        loadAd(0, 0, loadConfig.concurrentCount, listener);
        startTime = System.currentTimeMillis();
        // With a count of 0 the first loop does nothing, so loading moves straight to the
        // later-batch path.
        if (loadConfig.concurrentCount == 0) {
            loadOther(listener);
        }
    }

    /**
     * Creates the Kuaishou adapter by class name; if lookup, cast or instantiation fails, the
     * exception is only printed, and neither the listener nor the failure counters hear of it.
     */
    private void loadKSVideo(UniteAdParams uniteAdParams, IVideoAdEventListener listener) {
        if (uniteAdParams == null) return;
        try {
            Class<?> aClass = Class.forName("com.solnotec.mediations.ks.KSFullFullVideoAdapter");
            ksFullVideoAdapter = (FullVideoAdapter) aClass.newInstance();
            ksFullVideoAdapter.loadAd(mActivity, uniteAdParams, getVideoAdEventListener(listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBDVideo(UniteAdParams uniteAdParams, IVideoAdEventListener listener) {
        if (uniteAdParams == null) return;
        try {
            Class<?> aClass = Class.forName("com.solnotec.mediations.bd.BDFullFullVideoAdapter");
            bdFullVideoAdapter = (FullVideoAdapter) aClass.newInstance();
            bdFullVideoAdapter.loadAd(mActivity, uniteAdParams, getVideoAdEventListener(listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the caller's listener; each forward goes through isCanCallback, and tracking events
     * use requestId, the strategy and sucessConfig.
     */
    public IVideoAdEventListener getVideoAdEventListener(IVideoAdEventListener listener) {
        return new IVideoAdEventListener() {
            @Override
            public void onVideoPlayEnd() {
                showLog(logTag, "广告播放完成 " + sucessConfig.getPlatformId().name());
                if (isCanCallback(listener))
                    listener.onVideoPlayEnd();
            }

            @Override
            public void onVideoPlayStart() {
                showLog(logTag, "开始播放 " + sucessConfig.getPlatformId().name());
                if (isCanCallback(listener))
                    listener.onVideoPlayStart();
            }

            @Override
            public void onVideoSkip() {
                showLog(logTag, "点击跳过 " + sucessConfig.getPlatformId().name());
                TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_interaction",
                    TrackEventConstant.getAdInteractionMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, "skip"));
                if (isCanCallback(listener))
                    listener.onVideoSkip();
            }

            @Override
            public void onAdClicked() {
                showLog(logTag, "点击广告 " + sucessConfig.getPlatformId().name());
                TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_click",
                    TrackEventConstant.getClickAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
                if (isCanCallback(listener))
                    listener.onAdClicked();
            }

            @Override
            public void onAdDismiss() {
                showLog(logTag, "关闭广告 " + sucessConfig.getPlatformId().name());
                TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_interaction",
                    TrackEventConstant.getAdInteractionMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, "close"));
                if (isCanCallback(listener))
                    listener.onAdDismiss();
            }

            @Override
            public void onAdExposure() {
                if (!hasExposure) {
                    showLog(logTag, "广告曝光 " + sucessConfig.getPlatformId().name());
                    TrackManger.getInstance(mActivity).initEventAndAddList("show_md_ad",
                        TrackEventConstant.getShowAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
                    if (isCanCallback(listener))
                        listener.onAdExposure();
                    hasExposure = true;
                }
            }

            @Override
            public void onAdLoadSuccess(String sdkType) {
                // If Baidu and Kuaishou both load in one batch, whichever reports first is shown;
                // the second only records addRedirectSuccEvent.
                if (!isSowVideo) {
                    addRedirectShowSuccEvent(sdkType);
                    TrackManger.getInstance(mActivity).initEventAndAddList("status_md_request_succ",
                        TrackEventConstant.getRequestSuccOrFailMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, 0, startTime));
                    if (listener != null) {
                        if (isCanCallback(listener))
                            listener.onAdLoadSuccess(sdkType);
                    }
                    // sdkType is matched against the platform enum's string form; if neither
                    // platform matches, nothing is shown but the flag is still set.
                    if (SdkConfig.Platform.BAIDU.toString().equals(sdkType))
                        bdFullVideoAdapter.show();
                    if (SdkConfig.Platform.KUAISHOU.toString().equals(sdkType))
                        ksFullVideoAdapter.show();
                    isSowVideo = true;
                } else {
                    addRedirectSuccEvent(sdkType);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                loadFailedTimes++;
                addRedirectFailEvent(errorInfo);
                // For example, with two concurrent loads and no further range to load, the first
                // error gives 1 against 2 and calls loadOther, and the second gives 2 against 2
                // and reaches the caller.
                if ((loadConcurrenttimes + loadOthertimes) == loadFailedTimes) {
                    addAllFailed(errorInfo);
                    if (isCanCallback(listener))
                        listener.onError(errorInfo);
                } else {
                    loadOther(listener);
                }
            }
        };
    }

    /**
     * Loads the range held in the inherited start and end fields after getStartAndEnd runs, as a
     * later batch, then increments concurrentLoad.
     */
    public void loadOther(IVideoAdEventListener listener) {
        getStartAndEnd();
        loadAd(1, start, end, listener);
        concurrentLoad++;
    }

    /**
     * loadType 0 marks the first batch and any other value a later one, as the logs show.
     */
    public void loadAd(int loadType, int start, int end, IVideoAdEventListener listener) {
        if (uniteAdParams == null) return;

        for (int i = start; i < end; i++) {
            // Returning here ends the whole batch and also skips the all-failed check below.
            if (isOutOfRange(i)) return;
            SdkConfig configBean = loadConfig.sdkConfigList.get(i);
            // The shared params object is overwritten for each config; the base adapter loadAd
            // reads placementId when it is called, so the value is used before the next config
            // replaces it.
            uniteAdParams.placementId = configBean.getSlotId();
            if (loadType == 0)
                showLog(logTag, "并发加载 平台 " + configBean.getPlatformId().name() + " 价格 " + configBean.getBidPrice() + " 并发数： " + loadConfig.concurrentCount);
            else
                showLog(logTag, "非并发---" + "平台  " + configBean.getPlatformId().name() + " 价格 " + configBean.getBidPrice() + " 并发数： " + loadConfig.concurrentCount);
            // Only configs whose render method equals renderTemp are loaded; the rest count toward
            // totalFailed.
            boolean canLoad = configBean.getRenderMethod() == renderTemp;
            if (canLoad) {
                if (SdkConfig.Platform.KUAISHOU.equals(configBean.getPlatformId())) {
                    // Counters rise before the adapter load starts, so an error reported during
                    // that load is compared against a total that already includes it.
                    timesAdd(loadType, configBean);
                    if (loadType == 0) loadConcurrenttimes++; else loadOthertimes++;
                    loadKSVideo(uniteAdParams, listener);
                } else if (SdkConfig.Platform.BAIDU.equals(configBean.getPlatformId())) {
                    timesAdd(loadType, configBean);
                    if (loadType == 0) loadConcurrenttimes++; else loadOthertimes++;
                    loadBDVideo(uniteAdParams, listener);
                } else {
                    // Platforms other than Kuaishou and Baidu are not loaded and count as failed.
                    totalFailed++;
                }
            } else {
                totalFailed++;
            }
        }

        // totalFailed is reset only in loadVideo, so it adds up across batches; for example, 3
        // configs that all have the wrong render method give 3 against a size of 3 and report a
        // config error.
        if (totalFailed == loadConfig.sdkConfigList.size()) {
            if (isCanCallback(listener))
                listener.onError(new ErrorInfo(-1, "没有获取到全屏视频正确配置，请检查管理后台配置", "", "dataError"));
        }
    }

    public void onDestroy() {

    }
}

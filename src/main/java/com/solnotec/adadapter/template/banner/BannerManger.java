/*
 * Loads one banner by trying template-rendered ad platforms from the configured list in batches.
 * loadBanner checks the SDK status and init state, builds the load config and hands over to
 * loadSdk, which starts the concurrent first batch; loadOther starts later batches. Each platform
 * adapter is created by reflection and gets a wrapping listener from getAdEventListener, which
 * records tracking events, forwards only the first success and, on failure, either starts the next
 * batch or reports the final error. onDestroy releases every adapter created.
 */
package com.solnotec.adadapter.template.banner;

import com.solnotec.bean.AdConstant;
import android.app.Activity;
import android.view.ViewGroup;

import com.solnotec.AdLoadConfig;
import com.solnotec.UniteAdInitManger;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.BaseAdManger;
import com.solnotec.adadapter.template.IAdEventListener;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.network.NetworkManger;
import com.solnotec.network.TrackEventConstant;
import com.solnotec.network.TrackManger;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.pb.api.SdkConfig;
import com.solnotec.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BannerManger extends BaseAdManger {

    /**
     * Holds the most recently created adapter; each load replaces it.
     */
    private BannerAdapter currentBannerAdapter;
    /**
     * Every adapter created by this manager, so onDestroy reaches all of them.
     */
    private final List<BannerAdapter> bannerAdapters = new ArrayList<>();
    /**
     * Number of views already in the container when the load began; passed to each adapter.
     */
    private int childNum = 0;

    /**
     * Makes sure exposure is tracked and forwarded only once.
     */
    private boolean hasAdExposure = false;
    /**
     * Set after the first success is forwarded; later successes are only recorded as redirect
     * successes, and later failures no longer start new batches.
     */
    private boolean hasLoadBack = false;

    public BannerManger(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 加载横幅广告
     */

    public void loadBanner(final ViewGroup containerView, final IAdEventListener adListener) {
        if (isClose(adListener)) {
            return;
        }
        // A fresh id for each call, used to tag every event of this load.
        requestId = UUID.randomUUID().toString().replace("-", "");
        logTag = "-------横幅Banner ";
        // With status 1 and no init response, init is retried and loadBanner runs again on
        // success, which creates a new requestId.
        if (NetworkManger.sdkStatus == 1 && !isInit()) {
            rertyInit(new UniteLoadCallbackListener() {
                @Override
                public void onSuccess() {
                    loadBanner(containerView, adListener);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    showInitError(adListener);
                }
            });
            return;
        }
        concurrentLoad = 1;
        childNum = containerView.getChildCount();
        loadConfig = AdLoadConfig.getStrategyConfig(mActivity, requestId, UniteAdInitManger.getInstance().getResponse(), AdConstant.ADType.banner);
        // noAds has already recorded the request fail event; the listener is told only if it can
        // be called.
        if (noAds(AdConstant.ADType.banner) && isCanCallback(adListener)) {
            adListener.onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            return;
        }
        // The first batch cannot be larger than the list: 3 configs with concurrentCount 5 give 3.
        if (loadConfig.concurrentCount > loadConfig.sdkConfigList.size() && loadConfig.sdkConfigList.size() > 0) {
            loadConfig.concurrentCount = loadConfig.sdkConfigList.size();
        }
        startTime = System.currentTimeMillis();
        loadSdk(containerView, adListener);
    }


    private void loadSdk(final ViewGroup containerView, final IAdEventListener adListener) {
        // Snapshot of the number of loads started, used to see whether the batch started anything.
        long started = loadConcurrenttimes + loadOthertimes;
        loadAd(0, 0, loadConfig.concurrentCount, containerView, adListener);
        // When the first batch started no load (all skipped) and configs remain, or there is no
        // concurrent batch, the waterfall continues at once.
        if (loadConfig.concurrentCount == 0 || (loadConcurrenttimes + loadOthertimes == started
                && loadConfig.concurrentCount < loadConfig.sdkConfigList.size())) {
            loadOther(containerView, adListener);
        }
    }

    public void loadOther(final ViewGroup containerView, final IAdEventListener adListener) {
        long started = loadConcurrenttimes + loadOthertimes;
        // Window for the current batch number; starting from 1, this is the part of the list after
        // the concurrent batch.
        getStartAndEnd();
        loadAd(1, start, end, containerView, adListener);
        concurrentLoad += 1;
        // If the batch started nothing and configs remain beyond it, the next batch is tried at
        // once, so unsupported entries do not stall the waterfall.
        if (loadConcurrenttimes + loadOthertimes == started && start < end && end < loadConfig.sdkConfigList.size()) {
            loadOther(containerView, adListener);
        }
    }

    /**
     *  load advertising
     */
    public void loadAd(int sta, int startIndex, int endIndex, ViewGroup containerView, IAdEventListener adListener) {

        for (int i = startIndex;i < endIndex; i++) {
            // Returning here also skips the all-failed check at the end of the loop.
            if (isOutOfRange(i)) {
                return;
            }
            SdkConfig  config = loadConfig.sdkConfigList.get(i);
            if (sta == 0) {
                showLog(logTag, "并发加载 平台 " + config.getPlatformId().name() + " 价格 " + config.getBidPrice() + " 并发数： " + loadConfig.concurrentCount);
            } else {
                showLog(logTag, "非并发---平台  " + config.getPlatformId().name() + " 价格 " + config.getBidPrice() + " 并发数： " + loadConfig.concurrentCount);
            }
            // Width is the screen width converted from px to dp; height is 100.
            UniteAdParams slotsBean = new UniteAdParams.Builder()
                    .setWidth(ScreenUtil.px2dp(ScreenUtil.getScreenWidth(mActivity)))
                    .setHeight(100)
                    .setPlacementId(config.getSlotId())
                    .build();
            // Only template rendering is loaded, and only for JINGMEI and BAIDU; every other
            // config adds to totalFailed with no load started.
            boolean temp = config.getRenderMethod() == renderTemp;
            if (temp) {
                if (SdkConfig.Platform.JINGMEI.equals(config.getPlatformId())){
                    // Counting comes before the load because a failing adapter can call onError
                    // straight away, and that check compares the started count with
                    // loadFailedTimes.
                    timesAdd(sta, config);
                    loadJDBanner(containerView, slotsBean, getAdEventListener(containerView, adListener));
                } else if (SdkConfig.Platform.BAIDU.equals(config.getPlatformId())) {
                    timesAdd(sta, config);
                    loadBDBanner(containerView, slotsBean, getAdEventListener(containerView, adListener));
                } else {
                    totalFailed++;
                    showLog(logTag, "聚合暂不支持 " + config.getPlatformId().name());
                }
            } else {
                totalFailed ++;
            }
        }

        // Fires only when every config was skipped, for example 3 configs, none of them
        // template-rendered.
        if (totalFailed == loadConfig.sdkConfigList.size() && isCanCallback(adListener)) {
            adListener.onError(new ErrorInfo(-1, "没有获取到全屏视频正确配置，请检查管理后台配置", "", "dataError"));
        }
    }

    /**
     * Load JD banner ad
     */
    private void loadJDBanner(ViewGroup containerView, UniteAdParams slotsBean, IAdEventListener adListener) {
        // The adapter is found by class name; if it is absent or cannot be created the exception
        // is printed and reported as a load failure.
        try {
            Class<?> clazz = Class.forName("com.solnotec.mediations.jd.JDTemplateBannerAdapter");
            currentBannerAdapter = (BannerAdapter) clazz.newInstance();
            // Kept in the list so onDestroy can release it even after a later load replaces
            // currentBannerAdapter.
            bannerAdapters.add(currentBannerAdapter);
            currentBannerAdapter.loadBanner(mActivity, childNum, slotsBean, containerView, adListener);
        } catch (Exception e) {
            e.printStackTrace();
            // adListener is the wrapper from getAdEventListener, so this failure is counted and
            // may start the next batch like any load error.
            adListener.onError(new ErrorInfo(-1, String.valueOf(e.getMessage()), "", "dataError"));
        }
    }

    /**
     * Load Baidu banner ad
     */
    private void loadBDBanner(ViewGroup containerView, UniteAdParams slotsBean, IAdEventListener adListener) {
        try {
            // Same lookup by class name as the JD loader; a missing class is reported through the
            // wrapper as a load failure.
            Class<?> clazz = Class.forName("com.solnotec.mediations.bd.BDBannerAdapter");
            currentBannerAdapter = (BannerAdapter) clazz.newInstance();
            bannerAdapters.add(currentBannerAdapter);
            currentBannerAdapter.loadBanner(mActivity, childNum, slotsBean, containerView, adListener);
        } catch (Exception e) {
            e.printStackTrace();
            adListener.onError(new ErrorInfo(-1, String.valueOf(e.getMessage()), "", "dataError"));
        }
    }

    /**
     * banner interface callback
     * @param adListener
     * @return
     */
    private IAdEventListener getAdEventListener(ViewGroup containerView, final IAdEventListener adListener) {
        return new IAdEventListener() {
            @Override
            public void onAdClicked() {
                // sucessConfig comes from the first reported success, via
                // addRedirectShowSuccEvent.
                showLog(logTag, "广告点击 " + sucessConfig.getPlatformId().name());
                TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_click", TrackEventConstant.getClickAdMap(mActivity, requestId, 
                        loadConfig.getStrategy(), sucessConfig));
                if (isCanCallback(adListener)) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                showLog(logTag, "广告关闭 " + sucessConfig.getPlatformId().name());
                TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_interaction", TrackEventConstant.getAdInteractionMap(mActivity, requestId,
                        loadConfig.getStrategy(), sucessConfig, "close"));
                if (isCanCallback(adListener)) {
                    adListener.onAdDismiss();
                }
            }

            @Override
            public void onAdExposure() {
                if (!hasAdExposure) {
                    hasAdExposure = true;
                    showLog(logTag, "广告曝光 " + sucessConfig.getPlatformId());
                    TrackManger.getInstance(mActivity).initEventAndAddList("show_md_ad", TrackEventConstant.getShowAdMap(mActivity, requestId, 
                            loadConfig.getStrategy(), sucessConfig));
                    if (isCanCallback(adListener)) {
                        adListener.onAdExposure();
                    }
                }
            }

            @Override
            public void onAdLoadSuccess(String platform) {
                // The first success sets sucessConfig and sends show and request success events
                // before it is forwarded; if the listener cannot be called, the success is
                // recorded only as a redirect and hasLoadBack stays false.
                if (isCanCallback(adListener) && !hasLoadBack) {
                    addRedirectShowSuccEvent(platform);
                    adListener.onAdLoadSuccess(platform);
                    hasLoadBack = true;
                    TrackManger.getInstance(mActivity).initEventAndAddList("status_md_request_succ", TrackEventConstant.getRequestSuccOrFailMap(mActivity,
                             requestId, loadConfig.getStrategy(), sucessConfig, 0, startTime));
                } else {
                    addRedirectSuccEvent(platform);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // When failures equal loads started and every config has been tried, the error is
                // final; otherwise, unless an ad has loaded, the next batch is tried, which may be empty.
                loadFailedTimes++;
                addRedirectFailEvent(errorInfo);
                // Example: 3 configs, 2 started and both failed, 1 unsupported: 2 == 2 and 2 + 1
                // >= 3, so the error is final.
                if (loadConcurrenttimes + loadOthertimes == loadFailedTimes
                        && loadConcurrenttimes + loadOthertimes + totalFailed >= loadConfig.sdkConfigList.size()) {
                    if (isCanCallback(adListener)) {
                        adListener.onError(errorInfo);
                    }
                    addAllFailed(errorInfo);
                } else if (!hasLoadBack) {
                    // Snapshot taken so the code below can tell whether loadOther started any
                    // load.
                    long started = loadConcurrenttimes + loadOthertimes;
                    loadOther(containerView, adListener);
                    // Nothing left to start: this failure was the last one.
                    if (loadConcurrenttimes + loadOthertimes == started && started == loadFailedTimes) {
                        if (isCanCallback(adListener)) {
                            adListener.onError(errorInfo);
                        }
                        addAllFailed(errorInfo);
                    }
                }
            }
        };
    }



    public void onDestroy() {
        // Releases every adapter except the current one, which may also be in the list, so it is
        // released only once, after the list is cleared.
        for (BannerAdapter adapter : bannerAdapters) {
            if (adapter != currentBannerAdapter) {
                adapter.destory();
            }
        }
        bannerAdapters.clear();
        if (currentBannerAdapter != null) {
            currentBannerAdapter.destory();
        }
        // Drops the activity reference once all adapters are released.
        mActivity = null;
    }
}

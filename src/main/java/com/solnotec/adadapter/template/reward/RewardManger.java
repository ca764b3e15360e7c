/*
 * Runs one rewarded-video request across several ad networks. loadVideo builds a strategy config
 * and starts a first batch of slots through loadAd, and each slot's platform adapter is created by
 * reflection and given a wrapping listener. The wrapper tracks events, forwards them to the caller
 * and shows the first ad that loads. On failures it starts a fallback batch through loadOther, and
 * it reports an error once every counted attempt has failed. The manager holds the shared state:
 * requestId, loadConfig, the counters and the single params object whose placementId is rewritten
 * for each slot.
 */
package com.solnotec.adadapter.template.reward;

import com.solnotec.bean.AdConstant;
import android.app.Activity;

import com.evvolin.util.ULog;
import com.solnotec.AdLoadConfig;
import com.solnotec.UniteAdInitManger;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.BaseAdManger;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.network.NetworkManger;
import com.solnotec.network.TrackEventConstant;
import com.solnotec.network.TrackManger;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.pb.api.SdkConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardManger extends BaseAdManger {
    /**
     * Set by the first onAdLoadSuccess of a load, so later successes are only tracked and never
     * shown.
     */
    private volatile boolean isShowVideo = false;
    /**
     * Limits the caller's onAdExposure to once per load, even though every exposure is still
     * tracked.
     */
    private volatile boolean hasExposure = false;
    /**
     * Created once and reused for every Baidu slot, so a later Baidu load replaces what the
     * earlier one prepared.
     */
    private RewardAdapter bdVideoAdapter;
    private RewardAdapter ksVideoAdapter;
    /**
     * Maps each wrapper listener to the KS adapter it was created with, so the wrapper that
     * receives a success shows its own adapter.
     */
    private final Map<IRewardListener, RewardAdapter> ksVideoAdapters = new HashMap<>();
    private boolean isInit = false;


    private UniteAdParams params;


    public RewardManger(Activity mActivity) {
        super();
        this.mActivity = mActivity;
    }

    public void loadVideo(UniteAdParams uniteAdParams, final IRewardListener listener) {
        this.params = uniteAdParams;
        // Both flags are cleared so a new load can show an ad and report exposure again.
        hasExposure = false;
        isShowVideo = false;
        if (isInit) {
            isInit = false;
        } else {
            requestId = UUID.randomUUID().toString().replace("-", "");
        }
        requestId = UUID.randomUUID().toString().replace("-", "");
        if (isClose(listener)) return;
        concurrentLoad = 1;
        // While the SDK is not initialised, init is retried and this method re-enters with the
        // same arguments on success. The return keeps loading from going ahead on an uninitialised
        // SDK.
        if (NetworkManger.sdkStatus == 1 && !isInit()) {

            rertyInit(new UniteLoadCallbackListener() {
                @Override
                public void onSuccess() {
                    loadVideo(uniteAdParams, listener);
                }

                @Override
                public void onError(int code, String msg) {
                    showInitError(listener);
                }
            });

            return;
        }
        // The strategy is built for this requestId, so tracking events from this load share it.
        loadConfig = AdLoadConfig.getStrategyConfig(mActivity, requestId, UniteAdInitManger.getInstance().getResponse(), AdConstant.ADType.reward);
        if (noAds(AdConstant.ADType.reward) && isCanCallback(listener)) {
            listener.onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            return;
        }

        // Caps the batch at the list size. For example, a concurrentCount of 3 with 2 configs
        // becomes 2, so the loop never indexes past the list.
        if (loadConfig.concurrentCount > loadConfig.sdkConfigList.size()) {
            loadConfig.concurrentCount = loadConfig.sdkConfigList.size();
        }
        // JINGMEI and UBIX are added to the inherited list handed to excluding before any slot is
        // tried.
        strings.add(SdkConfig.Platform.JINGMEI.name());
        strings.add(SdkConfig.Platform.UBIX.name());
        excluding(strings);

        // The first batch covers indexes 0 up to concurrentCount with loadType 0.
        loadAd(0, 0, loadConfig.concurrentCount, params, listener);

        // If no attempt was counted, for example because every slot in the batch was skipped, no
        // onError would ever start the fallback, so it starts here.
        if (loadConcurrenttimes == 0) {
            loadOther(params, listener);
        }

        // Used as the start of the request duration in the request-success tracking map.
        startTime = System.currentTimeMillis();
    }


    /**
     * A new adapter instance and a new wrapper are made on each call and paired in ksVideoAdapters
     * before loading starts.
     */
    private void loadKSVideo(UniteAdParams params, IRewardListener listener) {
        ULog.e("-----loadKSVideo "+(params==null));
        if (params == null) return;
        try {
            // The adapter is resolved by class name at runtime, with a new instance on every call.
            // Any failure is logged and reported as a failed attempt.
            ksVideoAdapter = (RewardAdapter) Class.forName("com.solnotec.mediations.ks.KSRewardAdapter")
                    .newInstance();
            IRewardListener rewardListener = getRewardListener(listener);
            // The pair must be stored before loadAd, because the adapter can report success on the
            // wrapper that looks itself up here.
            ksVideoAdapters.put(rewardListener, ksVideoAdapter);
            ksVideoAdapter.loadAd(mActivity, params, rewardListener);
        } catch (Exception e) {
            e.printStackTrace();
            getRewardListener(listener).onError(new ErrorInfo(-1, String.valueOf(e.getMessage()), "", "dataError"));
        }
    }


    /**
     * Unlike the KS path, the adapter is created lazily on the first call and then shared.
     */
    private void loadBDVideo(UniteAdParams params, IRewardListener listener) {
        if (params == null) return;
        ULog.e("-----loadBDVideo "+(params==null));
        try {
            if(bdVideoAdapter==null) {
                bdVideoAdapter = (RewardAdapter) Class
                        .forName("com.solnotec.mediations.bd.BDRewardAdapter")
                        .newInstance();
            }
            bdVideoAdapter.loadAd(mActivity, params, getRewardListener(listener));
        } catch (Exception e) {
            ULog.e("---------loadBDVideo e " + e.getMessage());
            e.printStackTrace();
            // A fresh wrapper reports the failure, so it counts toward the same failure totals as
            // a network error.
            getRewardListener(listener).onError(new ErrorInfo(-1, String.valueOf(e.getMessage()), "", "dataError"));
        }
    }


    /**
     * Each wrapper forwards to the caller only when isCanCallback allows it, and reads
     * sucessConfig, requestId and loadConfig from the manager when an event fires.
     */
    private IRewardListener getRewardListener(IRewardListener listener) {
        return new IRewardListener() {
            @Override
            public void onVideoSkipToEnd(long playTime) {
                if (sucessConfig != null)
                    showLog(logTag, "跳过广告 " + sucessConfig.getPlatformId());
                if (isCanCallback(listener))
                    listener.onVideoSkipToEnd(playTime);
            }

            @Override
            public void onRewardVerify() {
                if (sucessConfig != null)
                    showLog(logTag, "发放奖励 " + sucessConfig.getPlatformId());
                TrackManger.getInstance(mActivity).initEventAndAddList("status_md_ad_reward", TrackEventConstant
                        .getAdRewardMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, "skip"));
                if (isCanCallback(listener))
                    listener.onRewardVerify();
            }

            @Override
            public void onVideoPlayEnd() {
                if (sucessConfig != null)
                    showLog(logTag, "播放结束 " + sucessConfig.getPlatformId());
                if (isCanCallback(listener))
                    listener.onVideoPlayEnd();
            }

            @Override
            public void onVideoPlayStart() {
                if (sucessConfig != null)
                    showLog(logTag, "开始播放 " + sucessConfig.getPlatformId());
                if (isCanCallback(listener))
                    listener.onVideoPlayStart();
            }


            @Override
            public void onVideoSkip() {
                if (sucessConfig != null)
                    showLog(logTag, "跳过广告 " + sucessConfig.getPlatformId());
                TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_interaction", TrackEventConstant.
                        getAdInteractionMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, "skip"));
                if (isCanCallback(listener))
                    listener.onVideoSkip();
            }


            @Override
            public void onAdClicked() {
                if (sucessConfig != null)
                    showLog(logTag, "广告点击 " + sucessConfig.getPlatformId());
                TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_click", TrackEventConstant
                        .getClickAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
                if (isCanCallback(listener))
                    listener.onAdClicked();
            }


            @Override
            public void onAdDismiss() {
                if (sucessConfig != null)
                    showLog(logTag, "广告关闭 " + sucessConfig.getPlatformId());
                TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_interaction", TrackEventConstant
                        .getAdInteractionMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, "close"));
                if (isCanCallback(listener))
                    listener.onAdDismiss();
            }

            @Override
            public void onAdExposure() {
                TrackManger.getInstance(mActivity).initEventAndAddList("show_md_ad",
                        TrackEventConstant.getShowAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
                // Tracking above runs on every exposure, but the log line and the callback run
                // only for the first.
                if (!hasExposure) {
                    showLog(logTag, "广告曝光 " + sucessConfig.getPlatformId());
                    if (isCanCallback(listener))
                        listener.onAdExposure();
                    hasExposure = true;
                }
            }

            @Override
            public void onAdLoadSuccess(String platformId) {
                // The first success of a load is reported and shown. Any later success from a
                // concurrent slot is only recorded as a redirect success.
                if (!isShowVideo) {

                    addRedirectShowSuccEvent(platformId);
                    TrackManger.getInstance(mActivity).initEventAndAddList("status_md_request_succ",
                            TrackEventConstant.getRequestSuccOrFailMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, 0, startTime));
                    if (isCanCallback(listener))
                        listener.onAdLoadSuccess(platformId);
                    isShowVideo = true;
                    if (SdkConfig.Platform.BAIDU.toString().equals(platformId)) {
                        bdVideoAdapter.videoShow();
                    } else if (SdkConfig.Platform.KUAISHOU.toString().equals(platformId)) {
                        // Here this is the wrapper itself, the same key loadKSVideo stored, and
                        // the last created KS adapter is the fallback.
                        RewardAdapter ksAdapter = ksVideoAdapters.get(this);
                        (ksAdapter != null ? ksAdapter : ksVideoAdapter).videoShow();
                    }
                } else {
                    addRedirectSuccEvent(platformId);
                }
            }


            @Override
            public void onError(ErrorInfo info) {
                // For example, with two counted concurrent attempts, the second failure triggers
                // loadOther. The caller hears of an error only when failures equal the concurrent
                // and fallback attempts combined.
                loadFailedTimes++;
                addRedirectFailEvent(info);
                if (loadConfig != null && loadFailedTimes == loadConcurrenttimes) {
                    loadOther(params, listener);
                }
                if (loadConcurrenttimes + loadOthertimes == loadFailedTimes) {
                    addAllFailed(info);
                    if (isCanCallback(listener))
                        listener.onError(info);
                }
            }
        };
    }

    /**
     * getStartAndEnd sets the inherited start and end range, and the range is loaded with loadType
     * 1.
     */
    public void loadOther(UniteAdParams params, IRewardListener listener) {
        getStartAndEnd();
        loadAd(1, start, end, params, listener);
        concurrentLoad++;
    }

    public void loadAd(int loadType, int start, int end, UniteAdParams params, IRewardListener listener) {

        for (int i = start; i < end; i++) {
            // Returning ends the whole batch, not just this index.
            if (isOutOfRange(i)) return;
            SdkConfig sdkConfig = loadConfig.sdkConfigList.get(i);
            // Every attempt shares one params object, so the slot id must be written before the
            // adapter's loadAd reads it.
            this.params.placementId = sdkConfig.getSlotId();
            // Only template-rendered configs are loaded. Any other render method, or an
            // unsupported template platform, counts in totalFailed.
            boolean isTemplate = (sdkConfig.getRenderMethod() == renderTemp);
            if (isTemplate) {
                if (SdkConfig.Platform.KUAISHOU.equals(sdkConfig.getPlatformId())) {
                    timesAdd(loadType, sdkConfig);
                    loadKSVideo(params, listener);
                } else if (SdkConfig.Platform.JINGMEI.equals(sdkConfig.getPlatformId())) {
                    // JINGMEI is skipped and not counted as a failure
                } else if (SdkConfig.Platform.BAIDU.equals(sdkConfig.getPlatformId())) {
                    timesAdd(loadType, sdkConfig);
                    loadBDVideo(params, listener);
                } else {
                    totalFailed++;
                }
            } else {
                totalFailed++;
            }
        }

        // When every config was unusable, the caller gets a configuration error instead of waiting
        // for network callbacks.
        if (totalFailed == loadConfig.sdkConfigList.size() && isCanCallback(listener)) {
            listener.onError(new ErrorInfo(-1, "没有获取到激励视频正确配置，请检查管理后台配置", "", "dataError"));
        }
    }


    /**
     * Walks the configs and writes each slot id into the shared params as it goes, so calling this
     * changes params.placementId. It returns the id current at a match, or "" when none matches.
     */
    public String getPlatformId(String platformId) {
        for (int i = 0; i < loadConfig.sdkConfigList.size(); i++) {
            SdkConfig sdkConfig = loadConfig.sdkConfigList.get(i);
            this.params.placementId = sdkConfig.getSlotId();

            if (SdkConfig.Platform.BAIDU.equals(platformId)) {
                return this.params.placementId;
            }
        }
        return "";
    }


    public void onDestroy() {
        // Only the KS pairings are dropped; the shared Baidu adapter stays referenced.
        ksVideoAdapters.clear();
    }
}

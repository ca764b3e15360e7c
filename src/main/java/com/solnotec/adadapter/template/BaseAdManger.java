/*
 * Shared state and helpers for ad managers that try a list of configured ad platforms in batches
 * and record tracking events. A subclass sets mActivity, loadConfig, requestId and startTime
 * before calling the helpers, since almost all of them read loadConfig. getStartAndEnd turns the
 * batch number concurrentLoad into an index window over sdkConfigList, and timesAdd counts each
 * load it starts. The redirect and failure methods find the SdkConfig for a platform id, searching
 * sdkConfigList and then biddingConfigList, and send an event through TrackManger. isInit, isClose
 * and isCanCallback decide whether a load goes ahead and whether a listener may be called.
 */
package com.solnotec.adadapter.template;

import android.app.Activity;
import android.util.Log;

import com.evvolin.util.ULog;
import com.solnotec.AdLoadConfig;
import com.solnotec.UniteAdInitManger;
import com.solnotec.adadapter.IBaseListener;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.network.NetworkManger;
import com.solnotec.network.TrackEventConstant;
import com.solnotec.network.TrackManger;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.pb.api.SdkConfig;
import com.solnotec.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base ad fetch class
 */
public class BaseAdManger {

    /**
     * Incremented by timesAdd when sta is 0 (the first, concurrent batch); added to
     * loadOthertimes, it gives the number of platform loads started.
     */
    protected int loadConcurrenttimes = 0;  //log the concurrent task number
    /**
     * Incremented by timesAdd for any sta other than 0, that is, loads started by later batches.
     */
    protected int loadOthertimes = 0;  //log the non-concurrent task number
    /**
     * Incremented by subclass failure callbacks and compared with the sum of the two counters
     * above to tell when every started load has failed.
     */
    protected int loadFailedTimes = 0; //the failure times for waterflow
    /**
     * Compared with SdkConfig.getRenderMethod(); subclasses check for renderTemp.
     */
    protected int renderSelf = 1; //self rendering
    protected int renderTemp = 2; //template rendering

    //load config info
    protected AdLoadConfig  loadConfig;
    /**
     * Context for every tracking call and for the availability check in isCanCallback.
     */
    protected Activity mActivity;
    /**
     * Configs skipped without a load attempt, such as unsupported platforms; subclasses add to it
     * and compare it with the list size.
     */
    protected int totalFailed = 0;//recording the total rendering loading failures
    /**
     * start and end form the half-open window [start, end) of sdkConfigList that getStartAndEnd
     * computes for the current batch.
     */
    protected int start;
    protected int end;
    /**
     * Set by addRedirectShowSuccEvent to the config of the platform whose load was reported first;
     * ad callbacks use it for click and show events.
     */
    protected SdkConfig sucessConfig;
    /**
     * Load start time in milliseconds, passed to the request and redirect tracking maps.
     */
    protected  long startTime = 0;
    /**
     * Batch number read by getStartAndEnd; batch 0 is the concurrent batch, so later batches start
     * at 1.
     */
    protected int concurrentLoad = 1;
    protected String logTag = "------- ";
    /**
     * Attached to every tracking map, so all events of one load can be matched up.
     */
    protected String requestId;
    /**
     * Filled by noAds with the GDT and PANGLE platform names.
     */
    protected List<String> strings = new ArrayList<>();

    /**
     * True once the init manager holds a response.
     */
    protected boolean isInit() {
        if (UniteAdInitManger.getInstance().getResponse() != null) {
            return true;
        }
        return false;
    }

    /**
     * The listener is told whether the retried SDK launch succeeded or failed.
     */
    protected void rertyInit(UniteLoadCallbackListener listener) {
        UniteAdInitManger.getInstance().retryLanuchSDK(listener);
    }

    /**
     *  determine whether the platform for the current advertising format is configured
     * @return
     */
    protected boolean noAds(int adType) {
        // The contains checks keep each name in the list once, however often noAds runs.
        if (!strings.contains(SdkConfig.Platform.GDT.name())) strings.add(SdkConfig.Platform.GDT.name());
        if (!strings.contains(SdkConfig.Platform.PANGLE.name())) strings.add(SdkConfig.Platform.PANGLE.name());
        // Nothing is configured only when both the waterfall and the bidding list are empty; a
        // request fail event with a null config and slot UNKNOWN is then recorded.
        boolean noAd = loadConfig.sdkConfigList.size() == 0 && loadConfig.biddingConfigList.size() == 0;
        if (noAd) {
            Map<String, String> totalFailMap = TrackEventConstant.getRequestSuccOrFailMap(mActivity, requestId, loadConfig.getStrategy(), null, 0, startTime);
            totalFailMap.put("ad_type", "" + adType);
            totalFailMap.put("ad_slot_id", "UNKNOWN");
            TrackManger.getInstance(mActivity).initEventAndAddList("status_md_request_fail", totalFailMap);
        }
        return noAd;
    }

    protected void getStartAndEnd() {
        // Example: concurrentCount 2 and 5 configs give [2,4) for batch 1, [4,5) for batch 2 (end
        // clamped from 6) and the empty [5,5) for batch 3.
        start = loadConfig.concurrentCount * concurrentLoad;
        if (start > loadConfig.sdkConfigList.size()){
            start = loadConfig.sdkConfigList.size();
        }

        end = loadConfig.concurrentCount * (concurrentLoad + 1);
        if (end > loadConfig.sdkConfigList.size()){
            end = loadConfig.sdkConfigList.size();
        }
    }

    /**
     * log the redirect success event
     */
    public void addRedirectSuccEvent(String platform) {
        SdkConfig config = null;
        // The bidding list is searched after the waterfall list, so a match there replaces one
        // found here; with no match the event is still sent, with a null config and status 200.
        for (int i = 0; i < loadConfig.sdkConfigList.size(); i++) {
            if (platform.equals(loadConfig.sdkConfigList.get(i).getPlatformId().toString())) {
                config = loadConfig.sdkConfigList.get(i);
                break;
            }
        }
        for (int i = 0; i < loadConfig.biddingConfigList.size(); i++) {
            if (platform.equals(loadConfig.biddingConfigList.get(i).getPlatformId().toString())) {
                config = loadConfig.biddingConfigList.get(i);
                break;
            }
        }

        Map<String, String> redirectMap = TrackEventConstant.getRedirectSuccOrFailMap(mActivity, requestId, loadConfig.getStrategy(), config,
                200, startTime);
        TrackManger.getInstance(mActivity).initEventAndAddList("status_md_redirect_succ", redirectMap);
    }

    /**
     * log the redirect show success event
     */
    public void addRedirectShowSuccEvent(String platform) {
        // Uses the same lookup as addRedirectSuccEvent, but the match is stored in sucessConfig;
        // when no config matches, sucessConfig keeps its earlier value.
        showLog(logTag, "redirectSucc 首先加载成功广告 " + platform);
        for (int i = 0; i < loadConfig.sdkConfigList.size(); i++) {
            if (platform.equals(loadConfig.sdkConfigList.get(i).getPlatformId().toString())) {
                sucessConfig = loadConfig.sdkConfigList.get(i);
                break;
            }
        }

        for (int i = 0; i < loadConfig.biddingConfigList.size(); i++) {
            if (platform.equals(loadConfig.biddingConfigList.get(i).getPlatformId().toString())) {
                sucessConfig = loadConfig.biddingConfigList.get(i);
                break;
            }
        }

        Map<String, String> redirectMap = TrackEventConstant.getRedirectSuccOrFailMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig,
                200, startTime);
        TrackManger.getInstance(mActivity).initEventAndAddList("status_md_redirect_succ", redirectMap);
    }

    /**
     * increase the loading times and log the redirect start event
     */
    protected void timesAdd(int sta,SdkConfig config) {
        // Clears the shared TrackEventConstant.ubixPrice before each load is started.
        TrackEventConstant.ubixPrice = 0;
        // The redirect start event needs both a strategy and a config, but the counters below go
        // up in every case.
        if (loadConfig.getStrategy() != null && config != null)
        {
            Map<String, String> redirectMap = TrackEventConstant.getRedirectStartMap(mActivity, requestId, loadConfig.getStrategy(), config);
            TrackManger.getInstance(mActivity).initEventAndAddList("status_md_redirect_start", redirectMap);
        }

        if (sta == 0) {
            loadConcurrenttimes++;
        } else {
            loadOthertimes++;
        }
    }

    protected void addRedirectFailEvent(ErrorInfo info) {
        SdkConfig config = null;
        for (int i = 0; i < loadConfig.sdkConfigList.size(); i++) {
            // Finds the config by info.platformName, searching in the same order as
            // addRedirectSuccEvent.
            if (info.platformName.equals(loadConfig.sdkConfigList.get(i).getPlatformId().toString())) {
                config = loadConfig.sdkConfigList.get(i);
                break;
            }
        }
        for (int i = 0; i < loadConfig.biddingConfigList.size(); i++) {
            if (info.platformName.equals(loadConfig.biddingConfigList.get(i).getPlatformId().toString())) {
                config = loadConfig.biddingConfigList.get(i);
                break;
            }
        }

        // A render error counts as a failed request (status 0); any other error counts as a failed
        // redirect (status -1).
        if ("renderError".equals(info.errorType)){
            showLog(logTag, "status_md_request_fail  广告加载失败 " + info.toString());
            Map<String, String> totalFailMap = TrackEventConstant.getRequestSuccOrFailMap(mActivity, requestId, loadConfig.getStrategy(), config, 0, startTime);
            TrackManger.getInstance(mActivity).initEventAndAddList("status_md_request_fail", totalFailMap);
        } else {
            Map<String, String> redirectMap = TrackEventConstant.getRedirectSuccOrFailMap(mActivity, requestId, loadConfig.getStrategy(), config, -1, startTime);
            showLog(logTag, "status_md_redirect_fail  广告加载失败 " + info.toString());
            TrackManger.getInstance(mActivity).initEventAndAddList("status_md_redirect_fail", redirectMap);
        }
    }

    protected void addAllFailed(ErrorInfo info) {
        SdkConfig config = null;
        for (int i = 0; i < loadConfig.sdkConfigList.size(); i++) {
            if (info.platformName.equals(loadConfig.sdkConfigList.get(i).getPlatformId().toString())) {
                config = loadConfig.sdkConfigList.get(i);
                break;
            }
        }
        for (int i = 0; i < loadConfig.biddingConfigList.size(); i++) {
            if (info.platformName.equals(loadConfig.biddingConfigList.get(i).getPlatformId().toString())) {
                config = loadConfig.biddingConfigList.get(i);
                break;
            }
        }

        // Sends the request fail event in every case, even when the platform matched no config.
        showLog(logTag, "status_md_request_fail  广告加载失败 " + info.toString());
        Map<String, String> totalFailMap = TrackEventConstant.getRequestSuccOrFailMap(mActivity, requestId, loadConfig.getStrategy(), config, 0, startTime);
        TrackManger.getInstance(mActivity).initEventAndAddList("status_md_request_fail", totalFailMap);
    }

    public void showLog(String tag,String content) {
        // Logs at error level only when ULog.a is true.
        if (ULog.a) {
            Log.e(tag, content);
        }
    }

    protected void excluding(List<String> excludingSourceList) {
        // Without a config list or an exclusion list nothing is removed.
        if (excludingSourceList != null && loadConfig != null && loadConfig.sdkConfigList != null) {
            for (int j = 0; j < excludingSourceList.size(); j++) {
                for (int i = 0; i < loadConfig.sdkConfigList.size(); i++) {
                    // Matches on the platform enum's name(); every config whose platform is
                    // excluded is removed, not only the first.
                    if (excludingSourceList.get(j).equals(loadConfig.sdkConfigList.get(i).getPlatformId().name())) {
                        loadConfig.sdkConfigList.remove(i);
                        // stay on this index, the next element moved into it
                        i--;
                    }
                }
            }
        }
    }

    protected void noAd() {
        // Reports a data error through addAllFailed, so only a request fail event is sent; no
        // listener is called.
        addAllFailed(new ErrorInfo(-1, "没有获取到自渲染插屏正确配置，请检查管理后台配置", "", "dataError"));
    }

    public boolean isOutOfRange(int index) {
        // A missing config or list counts as out of range, so callers stop without reading it.
        if (loadConfig == null || loadConfig.sdkConfigList == null || index >= loadConfig.sdkConfigList.size()) {
            return true;
        }
        return false;
    }

    public boolean isClose(IBaseListener listener) {
        // A status of 2 ends the load: the listener gets an error if it can be called, and true
        // tells the caller to return.
        if (NetworkManger.sdkStatus == 2) {
            if (isCanCallback(listener))
            listener.onError(new ErrorInfo(-1, "广告配置已关闭,请检查管理后台配置"));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断回调是否存在，防止回调异常
     * @param listener
     * @return
     */
    protected boolean isCanCallback(IBaseListener listener) {
        // Both the listener and the activity must be usable before any callback is made.
        return listener != null && ActivityUtils.isActivityAvailable(mActivity);
    }

    /**
     * Sends an init failure to the listener only if it can be called.
     */
    protected void showInitError(IBaseListener listener) {
        if (isCanCallback(listener)) {
            listener.onError(new ErrorInfo(-1, "初始化失败", "", "dataError"));
        }
    }
}

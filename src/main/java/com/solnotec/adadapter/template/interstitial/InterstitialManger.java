/*
 * Runs one interstitial request across several ad networks and delivers the first successful ad to
 * the caller. loadInterstitial retries SDK init if needed, fetches the strategy config, caps the
 * concurrency at the config count and starts that many loads through loadAd. Each platform adapter
 * is created by reflection and gets its own wrapper listener from setAdEventListener. The first
 * wrapper to report success triggers that adapter's onShow and the caller's onAdLoadSuccess,
 * guarded by isShowDialog. Each failure either starts another batch through loadOther or, once
 * failures equal launched loads, reports the error.
 */
package com.solnotec.adadapter.template.interstitial;

import com.solnotec.bean.AdConstant;
import android.app.Activity;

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

import java.util.UUID;

public class InterstitialManger extends BaseAdManger {

    /**
     * Last adapter created per platform; the success wrapper calls onShow on the one whose
     * platform name matches, and loadBDInterstitial reuses the Baidu one.
     */
    private InterstitialAdapter jdInterstitialAdapter;
    private InterstitialAdapter ksInterstitialAdapter;
    private InterstitialAdapter bdInterstitialAdapter;

    /**
     * The caller's params object; loadAd and getPlatformId overwrite its placementId with each
     * slot id they scan.
     */
    private UniteAdParams params;
    /**
     * A failure is final when loadFailedTimes equals loadConcurrenttimes plus loadOthertimes;
     * loadInterstitial does not clear these counters, so they keep counting across requests on the
     * same instance.
     */
    private int loadFailedTimes=0;
    private int loadConcurrenttimes = 0;
    private int loadOthertimes = 0;


    /**
     * Set by the first success so only one ad is shown and reported; cleared at the start of each
     * loadInterstitial.
     */
    private volatile boolean isShowDialog = false;

    public InterstitialManger(Activity activity){
        this.mActivity = activity;
    }

    public void loadInterstitial(final UniteAdParams uniteAdParams, final IAdEventListener listener){
        isShowDialog =false;
        // 32 hex characters that tie all tracking events of this request together.
        requestId = UUID.randomUUID().toString().replace("-", "");
        logTag = "-------插屏广告 ";
        params = uniteAdParams;
        if (isClose(listener)){
            return;
        }

        concurrentLoad = 1;
        // When the SDK status is 1 and init has not completed, init is retried and this method
        // re-enters with the same arguments, or the init error is reported.
        if (NetworkManger.sdkStatus == 1 && !isInit()) {
            rertyInit(new UniteLoadCallbackListener() {
                @Override
                public void onSuccess() {
                    loadInterstitial(uniteAdParams, listener);
                }

                @Override
                public void onError(int code, String msg) {
                    showInitError(listener);
                }
            });
            return;
        }

        loadConfig = AdLoadConfig.getStrategyConfig(mActivity,requestId,UniteAdInitManger.getInstance().getResponse(),
                AdConstant.ADType.interstitial);
        if (noAds(AdConstant.ADType.interstitial) && isCanCallback(listener)){
            listener.onError(new ErrorInfo(-1,"请检查是否配置该类型广告","","dataError"));
            return;
        }

        // For example, a concurrentCount of 5 with 3 configs becomes 3.
        if (loadConfig.concurrentCount > loadConfig.sdkConfigList.size()){
            loadConfig.concurrentCount = loadConfig.sdkConfigList.size();
        }
        // UBIX is added to the inherited strings list before that list is passed to excluding.
        strings.add(SdkConfig.Platform.UBIX.name());
        excluding(strings);
        // loadType 0 marks the concurrent phase, covering indexes from 0 up to concurrentCount.
        loadAd(0,0,loadConfig.concurrentCount,uniteAdParams,listener);
        // With no concurrent slots nothing has started, so the first fallback batch starts right
        // away.
        if (loadConfig.concurrentCount == 0){
            loadOther(uniteAdParams,listener);
        }

        // Read later by showInterstitial for the request-success tracking map.
        startTime = System.currentTimeMillis();
    }


    /**
     * 预加载百度插屏广告
     */
    public void preLoad(){
        // getPlatformId ignores its argument, so the nested call yields the first Baidu slot id.
        // It reads loadConfig and params, which loadInterstitial sets; without them the exception
        // lands in the catch and only its stack trace is printed.
        try {
            bdInterstitialAdapter = (InterstitialAdapter) Class.forName("com.solnotec.mediations.bd.BDInterstialAdapter").newInstance();
            String placementId = getPlatformId(getPlatformId(SdkConfig.Platform.BAIDU.toString()));
            bdInterstitialAdapter.preLoad(placementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadJDInterstitial(UniteAdParams params, IAdEventListener listener) {
        try {
            // A new adapter is made on each call; on any reflection or load exception the
            // wrapper's onError runs, so the failure still counts toward the all-failed check.
            jdInterstitialAdapter = (InterstitialAdapter) Class.forName("com.solnotec.mediations.jd.JDTemplateInterstialAdapter").newInstance();
            jdInterstitialAdapter.loadAd(mActivity, params,setAdEventListener(params,listener));
        } catch (Exception e) {
            e.printStackTrace();
            setAdEventListener(params,listener).onError(new ErrorInfo(-1, String.valueOf(e), "", "dataError"));
        }
    }


    private void loadBDInterstitial(UniteAdParams params,IAdEventListener listener) {
        try {
            // Reuses an instance left by preLoad or an earlier load instead of creating another.
            if (bdInterstitialAdapter == null){
                bdInterstitialAdapter = (InterstitialAdapter) Class.forName("com.solnotec.mediations.bd.BDInterstialAdapter").newInstance();
            }
            bdInterstitialAdapter.loadAd(mActivity,params,setAdEventListener(params,listener));
        } catch (Exception e) {
            e.printStackTrace();
            setAdEventListener(params,listener).onError(new ErrorInfo(-1, String.valueOf(e), "", "dataError"));
        }
    }

    private void loadKSInterstitial(UniteAdParams params,IAdEventListener listener) {
        try {
            ksInterstitialAdapter = (InterstitialAdapter) Class.forName("com.solnotec.mediations.ks.KSInterstialAdapter").newInstance();
            ksInterstitialAdapter.loadAd(mActivity,params, setAdEventListener(params,listener));
        } catch (Exception e) {
            e.printStackTrace();
            setAdEventListener(params,listener).onError(new ErrorInfo(-1, String.valueOf(e), "", "dataError"));
        }
    }


    /**
     * Only the JD adapter receives destory().
     */
    public void onDestroy() {
        if (jdInterstitialAdapter != null) {
            jdInterstitialAdapter.destory();
        }
    }

    /**
     * A fresh wrapper per platform load; every wrapper shares the manager's flags and counters and
     * forwards to the caller's listener.
     */
    public IAdEventListener setAdEventListener(UniteAdParams uniteAdParams,IAdEventListener listener){

        return new IAdEventListener() {
            @Override
            public void onAdLoadSuccess(String platform) {
                // onShow is called only on the adapter whose platform name matches, and only while
                // nothing has been shown yet.
                if (jdInterstitialAdapter != null && !isShowDialog && SdkConfig.Platform.JINGMEI.name().equals(platform)) {
                    jdInterstitialAdapter.onShow();
                }

                if (ksInterstitialAdapter != null && !isShowDialog && SdkConfig.Platform.KUAISHOU.name().equals(platform)) {
                    ksInterstitialAdapter.onShow();
                }

                if (bdInterstitialAdapter != null && !isShowDialog && SdkConfig.Platform.BAIDU.name().equals(platform)) {
                    bdInterstitialAdapter.onShow();
                }

                showInterstitial(listener,platform);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // For example, if 3 loads have been launched, failures 1 and 2 each call loadOther
                // for another batch, and failure 3 reports the error if those batches added no
                // loads.
                loadFailedTimes++;
                addRedirectFailEvent(errorInfo);
                if (loadConcurrenttimes + loadOthertimes == loadFailedTimes) {
                    addAllFailed(errorInfo);

                    if (isCanCallback(listener)) listener.onError(errorInfo);
                } else {
                    loadOther(uniteAdParams,listener);
                }
            }

            @Override
            public void onAdDismiss() {
                // sucessConfig may be null here; the check guards only the log, and the value
                // still goes into the tracking map.
                if (sucessConfig != null) {
                    showLog(logTag, "关闭广告 " + sucessConfig.getPlatformId().name());
                }
                TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_interaction",
                        TrackEventConstant.getAdInteractionMap(mActivity,requestId,loadConfig.getStrategy(), sucessConfig,"close"));

                if (isCanCallback(listener)) listener.onAdDismiss();
            }

            // Click and exposure follow the same order as dismiss: log, track, then forward if
            // isCanCallback allows.
            @Override
            public void onAdClicked() {
                if (sucessConfig != null) {
                    showLog(logTag, "点击广告 " + sucessConfig.getPlatformId().name());
                }
                TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_click",
                        TrackEventConstant.getClickAdMap(mActivity,requestId,loadConfig.getStrategy(), sucessConfig));

                if (isCanCallback(listener)) listener.onAdClicked();
            }

            @Override
            public void onAdExposure() {
                if (sucessConfig != null) {
                    showLog(logTag, "广告曝光 " + sucessConfig.getPlatformId().name());
                }
                TrackManger.getInstance(mActivity).initEventAndAddList("show_md_ad",
                        TrackEventConstant.getShowAdMap(mActivity,requestId,loadConfig.getStrategy(), sucessConfig));

                if (isCanCallback(listener)) listener.onAdExposure();
            }

        };
    }

    /**
     * The first success forwards onAdLoadSuccess, records request success and sets the flag; later
     * successes are recorded only as redirect successes.
     */
    private void showInterstitial(IAdEventListener listener,String platform){
        if (!isShowDialog) {
            if (isCanCallback(listener)) {
                listener.onAdLoadSuccess(platform);
            }
            TrackManger.getInstance(mActivity).initEventAndAddList("status_md_request_succ",
                    TrackEventConstant.getRequestSuccOrFailMap(mActivity, requestId,loadConfig.getStrategy(), sucessConfig,0,startTime));

            addRedirectShowSuccEvent(platform);
            isShowDialog = true;
        } else {
            addRedirectSuccEvent(platform);
        }
    }

    public void loadOther(UniteAdParams params, IAdEventListener listener) {

        // getStartAndEnd fills the inherited start and end for the next batch before
        // concurrentLoad is incremented.
        getStartAndEnd();

        loadAd(1,start,end,params,listener);
        concurrentLoad++;

    }


    /**
     * Walks configs from start to end and returns at the first index that isOutOfRange rejects.
     */
    public void loadAd(int loadType,int start,int end,final UniteAdParams params, final IAdEventListener listener){
        for (int i = start;i < end;i ++) {
            if (isOutOfRange(i)){
                return;
            }
            final SdkConfig  sdkConfig = loadConfig.sdkConfigList.get(i);
            // The adapter's loadAd reads the placement id at call time, so the next iteration's
            // overwrite does not affect loads already started.
            this.params.placementId = sdkConfig.getSlotId();
            if (loadType == 0){
                showLog(logTag, "并发加载 " + "平台 "+sdkConfig.getPlatformId().name()+" "+
                        "价格 "+sdkConfig.getBidPrice()+" 并发数： "+loadConfig.concurrentCount);
            }else{
                showLog(logTag, "非并发---" + "平台  "+sdkConfig.getPlatformId().name()+" "+
                        "价格 "+sdkConfig.getBidPrice()+" 并发数： "+loadConfig.concurrentCount);
            }

            // Only configs rendered with renderTemp on KUAISHOU, JINGMEI or BAIDU are launched;
            // the rest count toward totalFailed and start no load.
            if (sdkConfig.getRenderMethod() == renderTemp){
                if (SdkConfig.Platform.KUAISHOU.equals(sdkConfig.getPlatformId())){
                    // Per-phase launch counts feed the all-failed comparison in onError.
                    timesAdd(loadType,sdkConfig);
                    if (loadType == 0) loadConcurrenttimes++; else loadOthertimes++;
                    loadKSInterstitial(params,listener);
                }else if (SdkConfig.Platform.JINGMEI.equals(sdkConfig.getPlatformId())){
                    timesAdd(loadType,sdkConfig);
                    if (loadType == 0) loadConcurrenttimes++; else loadOthertimes++;
                    loadJDInterstitial(params,listener);
                }else if (SdkConfig.Platform.BAIDU.equals(sdkConfig.getPlatformId())){
                    timesAdd(loadType,sdkConfig);
                    if (loadType == 0) loadConcurrenttimes++; else loadOthertimes++;
                    loadBDInterstitial(params,listener);
                }else {
                    totalFailed++;
                    showLog(logTag, "聚合暂不支持 " + sdkConfig.getPlatformId().name());
                }
            }else {
                totalFailed++;
            }

            // When every config is unsupported, the error goes straight to the caller without the
            // isCanCallback check.
            if (totalFailed == loadConfig.sdkConfigList.size()){
                listener.onError(new ErrorInfo(-1, "没有获取到插屏广告正确配置，请检查管理后台配置", "", "dataError"));
            }
        }
    }

    /**
     * Returns the slot id of the first Baidu config, or an empty string if there is none; the
     * argument is unused.
     */
    public String getPlatformId(String platform) {
        for (int i = 0;i < loadConfig.sdkConfigList.size();i ++) {
            SdkConfig  sdkConfig = loadConfig.sdkConfigList.get(i);
            params.placementId = sdkConfig.getSlotId();
            if (SdkConfig.Platform.BAIDU.equals(sdkConfig.getPlatformId())) {
                return params.placementId;
            }
        }
        return "";
    }

}

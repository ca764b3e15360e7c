/*
 * Loads template-rendered feed ads for one request: a UBIX bid may first compete against the
 * waterfall, then waterfall platforms load in a concurrent batch followed by the remaining
 * configs. loadFeed resets per-request state and builds loadConfig, loadFeedConfg chooses the
 * bidding or waterfall path, and loadAd dispatches each config to a reflectively created platform
 * adapter. Results pass through the wrapper from setFeedLoadListener, which reports the first
 * non-empty result once and counts failures to decide when to load the remaining configs and when
 * to give up. Rendered views become IFeedAd objects in the shared feedAds list, and later ad
 * events go to whichever FeedEventListener an ad last set.
 */
package com.solnotec.adadapter.template.feed;

import com.solnotec.bean.AdConstant;
import android.app.Activity;
import android.view.View;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class FeedAdManger extends BaseAdManger {
    private static FeedAdManger manger;
    private String logTag = "-------信息流广告 ";
    /**
     * Set once a load result has gone to the caller; while true, later successes are dropped.
     * Reset at the start of each loadFeed.
     */
    private volatile boolean isCallback = false;
    /**
     * Single target for click, exposure, dismiss and error events of every ad from this manager;
     * any ad's setUbixFeedActionListener replaces it.
     */
    private FeedEventListener actionListener;
    /**
     * Set when the UBIX bid beats the top waterfall price, when there is no waterfall to compare
     * with, or when loadAd reaches a priced UBIX entry; showUbix does nothing while it is false.
     */
    private boolean isShoUbix = false;
    /**
     * Marks that UBIX was started from the bidding list, so loadAd does not load it again as a
     * waterfall entry.
     */
    private boolean isLoadBidingUbix = false;
    /**
     * Ads collected for the current request from every platform that renders; cleared before a new
     * config is built.
     */
    List<IFeedAd> feedAds = new ArrayList<>();
    /**
     * Kept so onDestroy can release it; each JD load replaces it.
     */
    private FeedAdapter jdFeedAdapter;
    private SdkConfig ubixConfig=null;

    /**
     * UBIX bid price from showPrice; -1 means no price has arrived for this request, and loadAd
     * uses that to choose between loading UBIX and showing its stored views.
     */
    private int price=-1;
    /**
     * Views from the UBIX render callback, kept until showUbix shows the first one.
     */
    private List<View> adViews=null;
    public FeedAdManger(Activity mActivity) {
        this.mActivity = mActivity;
    }



    public void loadFeed(final UniteAdParams uniteAdParams, final IFeedLoadListener listener) {
        isCallback = false;
        isLoadBidingUbix = false;
        isShoUbix=false;
        loadFailedTimes = 0;
        concurrentLoad = 1;
        price=-1;
        // Fresh id per load, a random UUID with its dashes removed (32 hex characters), used in
        // every tracking map for this request.
        requestId = UUID.randomUUID().toString().replace("-","");
        if (isClose(listener))
            return;
        // While the SDK status is 1 but init has not finished, init is retried and the whole load
        // restarts on success, so the resets above run again.
        if (NetworkManger.sdkStatus == 1 && !isInit()) {
            rertyInit(new UniteLoadCallbackListener() {
                @Override
                public void onSuccess() {
                    FeedAdManger.this.loadFeed(uniteAdParams, listener);
                }

                @Override
                public void onError(int code, String message) {
                    FeedAdManger.this.showInitError(listener);
                }
            });
        } else {
            feedAds.clear();
            loadConfig = AdLoadConfig.getStrategyConfig(
                    mActivity,requestId,
                    UniteAdInitManger.getInstance().getResponse(),
                    AdConstant.ADType.feed);
            if (noAds(AdConstant.ADType.feed) && isCanCallback(listener)) {
                listener.onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
                return;
            }
            // Caps the batch size at the number of configs; e.g. a concurrent count of 5 with 3
            // configs becomes 3. An empty list leaves the count as it is.
            if (loadConfig.concurrentCount > loadConfig.sdkConfigList.size() && loadConfig.sdkConfigList.size() > 0)
                loadConfig.concurrentCount = loadConfig.sdkConfigList.size();
            // Self-rendered platform names go into strings along with BAIDU before excluding is
            // called on them; loadAd starts KUAISHOU and JINGMEI only when their render method is
            // renderTemp.
            for (int i = 0; i < loadConfig.sdkConfigList.size(); i++) {
                if (loadConfig.sdkConfigList.get(i).getRenderMethod()==renderSelf) {
                    strings.add(loadConfig.sdkConfigList.get(i).getPlatformId().name());
                }
            }
            strings.add(SdkConfig.Platform.BAIDU.name());
            excluding(strings);
            startTime = System.currentTimeMillis();
            loadFeedConfg(uniteAdParams, listener);
        }
    }


    private void loadFeedConfg(final UniteAdParams uniteAdParams, final IFeedLoadListener listener) {
        // Takes the first UBIX entry in the bidding list that renders by template.
        if (loadConfig.biddingConfigList.size() > 0) {
            for (int i = 0; i < loadConfig.biddingConfigList.size(); i++) {
                if (SdkConfig.Platform.UBIX.equals(loadConfig.biddingConfigList.get(i).getPlatformId())
                        &&loadConfig.biddingConfigList.get(i).getRenderMethod()==renderTemp) {
                    ubixConfig=loadConfig.biddingConfigList.get(i);
                    break;
                }
            }
        }
        strings.add(SdkConfig.Platform.BAIDU.name());
            // Bidding path: UBIX loads alone with its own slot id and the waterfall waits for its
            // price. Without a UBIX bid, the waterfall starts at once.
            if (ubixConfig != null) {
                ULog.eNoClassName(logTag, "--------加载Biding Ubix ");
                uniteAdParams.placementId = ubixConfig.getSlotId();
                isLoadBidingUbix = true;
                strings.add(SdkConfig.Platform.UBIX.name());
                excluding(strings);
                loadUbix(ubixConfig ,uniteAdParams, setFeedLoadListener(uniteAdParams, listener));
            } else {
                excluding(strings);
                ULog.e(logTag, "--------无Biding 加载瀑布流广告 ");
                loadSdk( uniteAdParams, listener);
            }




    }
    private void loadUbix(SdkConfig sdkConfig , UniteAdParams uniteAdParams,
                          IFeedLoadListener listener) {
        if (uniteAdParams==null)
            return;
        // Counted with load type 0, the same as the concurrent batch.
        timesAdd(0, sdkConfig);
        try {
            FeedAdapter ubixFeedAdapter = null;
            ubixFeedAdapter = (FeedAdapter) Class.forName("com.solnotec.mediations.ubix.UbixFeedAdapter").newInstance();
            ubixFeedAdapter.loadFeed(mActivity, uniteAdParams, new LoadFeedUbixEventListener() {
                @Override
                public void showPrice(long pr) {
                    ULog.eNoClassName(logTag, "-----price " + pr + " price: " + loadConfig.sdkConfigList.get(0).getBidPrice());
                    price=(int)pr;
                    if (loadConfig != null && loadConfig.sdkConfigList.size() > 0) {
                        // The bid is compared with the first waterfall config's price. A higher
                        // UBIX bid, e.g. 80 against 50, marks UBIX to show once its views render.
                        // An equal or lower bid, e.g. 30, adds UBIX to the waterfall instead.
                        if (loadConfig.sdkConfigList.get(0).getBidPrice()<pr){
                            isShoUbix=true;
                            TrackEventConstant.ubixPrice=pr;
                        }else {
                            addRedirectSuccEvent(SdkConfig.Platform.UBIX.name());
                            if (ubixConfig!=null){
                                // UBIX joins the waterfall and the list is sorted highest price
                                // first, with UBIX ranked by its bid pr rather than its config
                                // price; e.g. prices 50 and 20 with a UBIX bid of 30 give 50,
                                // UBIX, 20. Differences are cast to int.
                                loadConfig.sdkConfigList.add(ubixConfig);
                                  // Highest price first; the UBIX entry is ranked by its bid price
                                  Collections.sort(loadConfig.sdkConfigList, new Comparator<SdkConfig>() {
                                    @Override
                                    public int compare(SdkConfig o1, SdkConfig o2) {
                                        if (SdkConfig.Platform.UBIX.name().equals(o1.getPlatformId().name()))
                                            return (int)(o2.getBidPrice()-pr);
                                        else  if (SdkConfig.Platform.UBIX.name().equals(o2.getPlatformId().name()))
                                            return (int)(pr-o1.getBidPrice());
                                        else
                                            return (int)(o2.getBidPrice()-o1.getBidPrice());

                                    }
                                });
                            }
                            isShoUbix=false;
                            loadSdk(uniteAdParams, listener);

                        }
                    }else {
                        // With no waterfall configs to compare against, UBIX is shown.
                        isShoUbix=true;
                    }
                }

                @Override
                public void onAdClicked() {
                    TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_click", TrackEventConstant.getClickAdMap(mActivity,requestId, loadConfig.getStrategy(), sucessConfig));
                    if (actionListener != null)
                        actionListener.onAdClicked();
                }

                @Override
                public void onAdDismiss() {
                    TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_interaction", TrackEventConstant.getAdInteractionMap(mActivity,requestId, loadConfig.getStrategy(), sucessConfig, "close"));
                    if (actionListener != null)
                        actionListener.onAdDismiss();
                }

                @Override
                public void onAdExposure() {
                    TrackManger.getInstance(mActivity).initEventAndAddList("show_md_ad", TrackEventConstant.getShowAdMap(mActivity,requestId, loadConfig.getStrategy(), sucessConfig));
                    if (actionListener != null)
                        actionListener.onAdExposure();
                }

                @Override
                public void onAdLoadSuccess() {
                    if (actionListener != null)
                        actionListener.onAdLoadSuccess();
                }

                @Override
                public void onError(ErrorInfo info) {
                    // From loadFeedConfg this listener is the setFeedLoadListener wrapper, which
                    // counts the failure.
                    if (isCanCallback(listener))
                        listener.onError(info);
                }

                @Override
                public void onAdRenderSuccess(List<View> list) {
                    // Views are stored first so a later show from loadAd can use them; showUbix
                    // returns at once unless UBIX is already marked to show.
                    adViews=list;
                     showUbix(listener);



                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showUbix(IFeedLoadListener listener) {
        // Needs both the show flag and rendered views; only the first view is wrapped.
        if (isShoUbix&&adViews!=null) {
            addRedirectSuccEvent(SdkConfig.Platform.UBIX.name());
                if (adViews!=null&&adViews.size()>0) {
                    IFeedAd feedAd = new IFeedAd() {
                        @Override
                        public View getView() {
                            return adViews.get(0);
                        }

                        @Override
                        public String getType() {
                            return SdkConfig.Platform.UBIX.name();
                        }

                        @Override
                        public void setUbixFeedActionListener(FeedEventListener actionListener) {
                            FeedAdManger.this.actionListener = actionListener;
                        }
                    };
                    feedAds.add(feedAd);
                }
                // Reports the whole feedAds list, which may also hold ads added earlier in this
                // request.
                if (isCanCallback(listener))
                    listener.onSucess(feedAds);

        }

    }


    private void loadSdk(UniteAdParams uniteAdParams, IFeedLoadListener listener) {
        // The concurrent batch covers indices 0 to concurrentCount - 1; a count of 0 loads nothing
        // there, so the remaining configs start at once.
        loadAd(0, 0, loadConfig.concurrentCount, uniteAdParams, setFeedLoadListener(uniteAdParams, listener));
        if (loadConfig.concurrentCount == 0)
            loadOther(uniteAdParams, listener);
    }


    private void loadJDFeed(UniteAdParams uniteAdParams, final IFeedLoadListener listener) {
        if (uniteAdParams==null)
            return;
        try {

            jdFeedAdapter = (FeedAdapter) Class.forName("com.solnotec.mediations.jd.JDTemplateFeedAdapter").newInstance();
            // Events come back through setFeedEventListener tagged JINGMEI; an exception here is
            // only printed and no callback follows.
            jdFeedAdapter.loadFeed(mActivity, uniteAdParams, setFeedEventListener(SdkConfig.Platform.JINGMEI.name(), listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadKSFeed(UniteAdParams uniteAdParams, final IFeedLoadListener listener) {
        if (uniteAdParams==null)
            return;
        ULog.e("------loadKSFeed ");
        try {
            final FeedAdapter feedAdapter = (FeedAdapter) Class.forName("com.solnotec.mediations.ks.KSTemplateFeedAdapter").newInstance();
            feedAdapter.loadFeed(mActivity, uniteAdParams, setFeedEventListener(SdkConfig.Platform.KUAISHOU.name(), listener));

        } catch (Exception e) {
            ULog.e("------loadKSFeed e " + e.getMessage());
            // A creation failure is reported to the load listener, so a wrapper from
            // setFeedLoadListener counts it as a failed load.
            if (listener!= null)
                listener.onError(new ErrorInfo(-1, "没有开通快手", SdkConfig.Platform.KUAISHOU.name(), "dataError"));
            e.printStackTrace();
        }
    }

    /**
     * Builds the per-platform relay passed to a template adapter: each event is logged, tracked
     * with the current request id and strategy, then passed to actionListener.
     */
    public LoadFeedEventListener setFeedEventListener(String platformName, final IFeedLoadListener loadListener) {
        return new LoadFeedEventListener() {
            @Override
            public void onAdClicked() {
                if (sucessConfig != null)
                    showLog(logTag, sucessConfig.getPlatformId().name() + " 广告点击  ");
                TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_click", TrackEventConstant.getClickAdMap(mActivity,requestId, loadConfig.getStrategy(), sucessConfig));
                if (actionListener != null)
                    actionListener.onAdClicked();
            }

            @Override
            public void onAdDismiss() {
                if (sucessConfig != null)
                    showLog(logTag, sucessConfig.getPlatformId().name() + " 广告关闭  ");
                TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_interaction", TrackEventConstant.getAdInteractionMap(mActivity,requestId, loadConfig.getStrategy(), sucessConfig, "close"));

                if (actionListener != null)
                    actionListener.onAdDismiss();
            }

            @Override
            public void onAdExposure() {
                if (sucessConfig != null)
                    showLog(logTag, sucessConfig.getPlatformId().name() + " 广告曝光  ");
                TrackManger.getInstance(mActivity).initEventAndAddList("show_md_ad", TrackEventConstant.getShowAdMap(mActivity,requestId, loadConfig.getStrategy(), sucessConfig));

                if (actionListener != null)
                    actionListener.onAdExposure();
            }

            @Override
            public void onAdLoadSuccess() {
                if (actionListener != null)
                    actionListener.onAdLoadSuccess();
            }

            @Override
            public void onError(ErrorInfo info) {
                // Errors here go to actionListener, not to loadListener, so they do not add to
                // loadFailedTimes.
                if (sucessConfig != null)
                    showLog(logTag, sucessConfig.getPlatformId().name() + " 广告加载失败  ");
                if (actionListener != null)
                    actionListener.onError(info);

            }

            @Override
            public void onAdRenderSuccess(List<View> list) {
                // Every view becomes its own IFeedAd typed with platformName; e.g. three views add
                // three ads to feedAds.
                for (final View view : list) {
                    IFeedAd feedAd = new IFeedAd() {
                        @Override
                        public View getView() {
                            return view;
                        }

                        @Override
                        public String getType() {
                            return platformName;
                        }

                        @Override
                        public void setUbixFeedActionListener(FeedEventListener actionListener) {
                            FeedAdManger.this.actionListener = actionListener;
                        }
                    };
                    feedAds.add(feedAd);
                }
                // Only the first render in a request reaches loadListener; views from later
                // platforms are still appended to feedAds.
                if (!isCallback && isCanCallback(loadListener)){
                    loadListener.onSucess(feedAds);
                    isCallback = true;
                }

            }
        };

    }


    /**
     * Wraps the caller's listener for one request: success passes through once, and failures are
     * counted to decide when to load the remaining configs and when to report that all failed.
     */
    public IFeedLoadListener setFeedLoadListener(final UniteAdParams uniteAdParams, final IFeedLoadListener listener) {


        return new IFeedLoadListener() {
            @Override
            public void onSucess(List<IFeedAd> list) {
                if (!isCallback) {
                    // A null or empty list still sets isCallback, so later results for this
                    // request are dropped and the caller is not called.
                    if (list != null && list.size() > 0) {
                        addRedirectSuccEvent(list.get(0).getType());
                        listener.onSucess(list);
                    }
                    isCallback = true;

                }
            }

            @Override
            public void onError(ErrorInfo info) {
                loadFailedTimes++;
                addRedirectFailEvent(info);
                ULog.e("--------Feed onError " + info.toString() +loadConfig.concurrentCount+" "+loadFailedTimes );
                // When failures reach loadConcurrenttimes, the batch is taken as spent and the
                // remaining configs load; e.g. with a batch of 2, the second failure starts
                // loadOther.
                if (!isCallback&&loadConcurrenttimes == loadFailedTimes){
                    loadOther(uniteAdParams, listener);
                }

                // Checked after loadOther, so any count it adds is included; e.g. with 2
                // concurrent and 3 other loads, the fifth failure reports the error. If
                // loadOthertimes stays 0, the same failure that started loadOther also reports it.
                if (!isCallback &&(loadConcurrenttimes+ loadOthertimes) == loadFailedTimes) {
                    addAllFailed(info);
                    if (isCanCallback(listener)) {
                        listener.onError(info);
                    }



                }

            }
        };
    }

    public void onDestroy() {
        // Only the last JD adapter is released, and the activity reference is dropped.
        if (jdFeedAdapter != null)
            jdFeedAdapter.destory();

        mActivity = null;
    }


    public void loadOther(UniteAdParams uniteAdParams, IFeedLoadListener listener) {
        getStartAndEnd();

        // Loads from index concurrentCount to the end of the list with load type 1.
        loadAd(1, loadConfig.concurrentCount, loadConfig.sdkConfigList.size(), uniteAdParams, listener);
        concurrentLoad++;
    }


    // loadType: 0 for the concurrent batch, 1 for the remaining configs
    public void loadAd(int loadType, int startCode, int endCode, UniteAdParams uniteAdParams, final IFeedLoadListener listener) {
        // Ends the whole loop, not just one entry, at the first index isOutOfRange rejects.
        for (int i = startCode; i < endCode; i++) {
            if (isOutOfRange(i))
                return;
            SdkConfig sdkConfig = loadConfig.sdkConfigList.get(i);
            // The shared params object takes each config's slot id just before that platform's
            // load; FeedAdapter.loadFeed as shown reads placementId when it is called.
            uniteAdParams.placementId = sdkConfig.getSlotId();

            if (loadType==0) {
                showLog(logTag, "并发加载 平台 " + sdkConfig.getPlatformId().name() + " 价格 " + sdkConfig.getBidPrice() + " 并发数： " + loadConfig.concurrentCount);
            } else {
                showLog(logTag, "非并发---平台  " + sdkConfig.getPlatformId().name() + " 价格 " + sdkConfig.getBidPrice() + " 并发数： " + loadConfig.concurrentCount);
            }
            boolean isTemp = sdkConfig.getRenderMethod() == renderTemp;

            // KUAISHOU and JINGMEI are counted under the current load type after starting; a UBIX
            // load from here counts itself in loadUbix as type 0.
            if (SdkConfig.Platform.KUAISHOU.equals(sdkConfig.getPlatformId()) && isTemp) {
                loadKSFeed(uniteAdParams, listener);
                timesAdd(loadType, sdkConfig);
            }  else if (SdkConfig.Platform.JINGMEI.equals(sdkConfig.getPlatformId()) && isTemp) {
                loadJDFeed(uniteAdParams, listener);
                timesAdd(loadType, sdkConfig);
            }  else if (SdkConfig.Platform.UBIX.equals(sdkConfig.getPlatformId())&&!isLoadBidingUbix&& isTemp&&price==-1){
                loadUbix(sdkConfig,uniteAdParams, listener);
            } else if (SdkConfig.Platform.UBIX.equals(sdkConfig.getPlatformId())&&price!=-1){
                    showLog(logTag, "----SHow Ubix ");
                isShoUbix=true;
                showUbix( listener);

            }
            else
                ULog.e("-------- Feed "+"getPlatformId "+sdkConfig.getPlatformId());

        }

    }





}

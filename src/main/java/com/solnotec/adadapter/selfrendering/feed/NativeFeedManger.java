/*
 * Runs one self-rendered feed ad request across several ad platforms and hands the first ad that
 * loads to the caller. loadNativeFeed resets per-request state and fetches the strategy config.
 * When a self-rendered UBIX bidding slot exists, that bidder is asked first, and its price either
 * wins outright or places it in the price-sorted waterfall. Waterfall entries load concurrentCount
 * at a time through loadAd. Every adapter reports into the wrapper from setFeedLoadListener, which
 * accepts the first success, counts failures and calls loadOther to start further entries.
 * platformName records the winner, and registerNativeView later binds views only through that
 * winner's adapter or UBIX ad.
 */
package com.solnotec.adadapter.selfrendering.feed;

import com.solnotec.bean.AdConstant;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evvolin.AdParams;
import com.evvolin.bean.NativeFeedBean;
import com.evvolin.util.BeanUtil;
import com.evvolin.util.ULog;
import com.evvolin.view.nativead.IUbixNativeFeedAd;
import com.evvolin.view.nativead.NativeFeed;
import com.evvolin.view.nativead.NativeFeedActionListener;
import com.evvolin.view.nativead.NativeFeedLoadListener;
import com.solnotec.AdLoadConfig;
import com.solnotec.UniteAdInitManger;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.INativeAdActionListener;
import com.solnotec.adadapter.selfrendering.NativeAdBean;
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

public class NativeFeedManger extends BaseAdManger {

    /**
     * Ad returned by the UBIX bidding request, cleared at the start of each load. It is kept so
     * that the waterfall or the final fallback can still deliver it after UBIX lost the first
     * price check.
     */
    private IUbixNativeFeedAd ubixNativeFeedAd;
    /**
     * Adapters are created by reflection in the load methods. Each load replaces its field, and
     * registerNativeView calls the one matching platformName.
     */
    private NativeFeedAdapter jdNativeFeedAdapter;
    private NativeFeedAdapter ksNativeFeedAdapter;
    private NativeFeedAdapter bdNativeFeedAdapter;
    /**
     * 广告加载失败次数
     */
    public int loadFailedTimes = 0;
    /**
     * Counts platform loads started in the current request. It is reset by loadNativeFeed and
     * raised before each reflective adapter lookup.
     */
    private int loadAds = 0;
    private String logTag = "-------信息流自渲染 ";
    /**
     * Last self-rendered UBIX entry found in the bidding list. It is appended to the waterfall
     * when the UBIX bid does not beat the first waterfall price.
     */
    private SdkConfig ubixConfig;
    /**
     * Empty until the first ad is delivered, then holds that ad's platform name. The wrapper
     * listener treats a non-empty value as the request being settled.
     */
    private String platformName = "";
    /**
     * Price of the UBIX bid for this request, or -1 when no UBIX ad has loaded. loadAd only serves
     * the UBIX waterfall entry once this is set.
     */
    private long ubixPrice = -1L;

    public NativeFeedManger(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 获取广告，会产生多个adapter，对应多个方法，返回给开发者
     *
     * @param uniteAdParams
     * @param callBackListener
     */
    public void loadNativeFeed(final UniteAdParams uniteAdParams, final INativeFeedLoadCallbackListener callBackListener) {
        // Clears every per-request field so the manager can be reused for another load. A stale
        // platformName, for example, would make the wrapper ignore every error and forward no new
        // success.
        loadFailedTimes = 0;
        loadAds = 0;
        platformName = "";
        ubixPrice = -1L;
        ubixNativeFeedAd = null;
        // A random UUID with the dashes stripped, leaving 32 hex characters. It ties together the
        // tracking events of this request.
        requestId = UUID.randomUUID().toString().replace("-", "");
        if (isClose(callBackListener)) return;
        // When the SDK status equals 1 but initialization hasn't finished, init is retried and
        // this method is re-entered on success, which resets the state again. On failure the init
        // error goes to the caller.
        if (NetworkManger.sdkStatus == 1 && !isInit()) {
            rertyInit(new UniteLoadCallbackListener() {
                          @Override
                          public void onSuccess() {
                              loadNativeFeed(uniteAdParams, callBackListener);
                          }

                          @Override
                          public void onError(int code, String error) {
                              showInitError(callBackListener);
                          }
                      }
            );
            return;
        }
        loadConfig = AdLoadConfig.getStrategyConfig(mActivity, requestId, UniteAdInitManger.getInstance().getResponse(), AdConstant.ADType.feed);
        // Proceeds unless noAds(feed) holds and a callback can still be made; only then is the config
        // error reported.
        if (!noAds(AdConstant.ADType.feed) || !isCanCallback(callBackListener)) {
            // Caps parallel loads at the waterfall size so the first loadAd call never asks for
            // more slots than exist. For example, a concurrentCount of 3 with 2 entries becomes 2.
            if (loadConfig.concurrentCount > loadConfig.sdkConfigList.size()) {
                loadConfig.concurrentCount = loadConfig.sdkConfigList.size();
            }
            // Forces a single ad per request regardless of the caller's value.
            uniteAdParams.adNum = 1;
            String slotId = "";
            if (loadConfig.biddingConfigList.size() > 0) {
                // The loop has no break, so if several bidding entries are self-rendered UBIX, the
                // last one supplies both ubixConfig and the slot id.
                for (int i = 0; i < loadConfig.biddingConfigList.size(); i++) {
                    if (SdkConfig.Platform.UBIX.equals(loadConfig.biddingConfigList.get(i).getPlatformId())
                            && loadConfig.biddingConfigList.get(i).getRenderMethod() == renderSelf) {
                        ubixConfig = loadConfig.biddingConfigList.get(i);
                        slotId = loadConfig.biddingConfigList.get(i).getSlotId();
                    }
                }
            }
            // The start time is recorded here and later passed with the request-success tracking
            // event.
            startTime = System.currentTimeMillis();
            // An empty slot id means no usable UBIX bidding entry, so only the waterfall runs.
            if (!TextUtils.isEmpty(slotId)) {
                strings.add(SdkConfig.Platform.UBIX.name());
                excluding(strings);
                timesAdd(0, ubixConfig);
                ULog.eNoClassName(logTag, "--------加载Biding Ubix ");
                loadUbix(slotId, uniteAdParams, callBackListener);
            } else {
                ULog.e(logTag, "--------无Biding 加载瀑布流广告 ");
                excluding(strings);
                loadSdk(uniteAdParams, callBackListener);
            }

        } else {
            callBackListener.onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
        }

    }

    /**
     * Requests the UBIX bid first, then decides between serving it at once and racing it inside
     * the waterfall. Its own success and failure callbacks do not pass through the wrapper
     * listener, so they add nothing to loadFailedTimes.
     */
    private void loadUbix(String slotId, final UniteAdParams mUnitePlacementInfo, final INativeFeedLoadCallbackListener callBackListener) {
        NativeFeed mNFeed = new NativeFeed(mActivity);
        mNFeed.loadNativeFeedView(new AdParams.Builder().setPlacementId(slotId).build(), new NativeFeedLoadListener() {

            @Override
            public void onLoadSuccess(IUbixNativeFeedAd ad) {
                ubixPrice = ad.getBidPrice();
                // The wrapper is built up front so that a winning UBIX ad goes through the
                // first-success path and sets platformName.
                INativeFeedLoadCallbackListener wrappedListener  = setFeedLoadListener(mUnitePlacementInfo,callBackListener);
                ubixNativeFeedAd = ad;
                if (loadConfig != null && loadConfig.sdkConfigList.size() > 0) {
                    showLog(logTag, "进行竞价 ubix " + " price " + ubixPrice + " 瀑布流最高价 " + loadConfig.sdkConfigList.get(0).getBidPrice());
                    // UBIX wins only when its bid is strictly higher than the first waterfall
                    // entry's price. With 500 on top and a bid of 400 or 500, UBIX joins the
                    // waterfall instead.
                    if (loadConfig.sdkConfigList.get(0).getBidPrice() < ubixPrice) {
                        //优先使用ubix
                        if (isCanCallback(callBackListener)) {
                            setUbix(ubixNativeFeedAd, wrappedListener);
                        }
                    } else {
                        // Records UBIX as a successful load even though its ad is held back for
                        // the waterfall.
                        addRedirectSuccEvent(SdkConfig.Platform.UBIX.name());
                        //将ubix加入瀑布流
                        if (ubixConfig != null) {
                            loadConfig.sdkConfigList.add(ubixConfig);
                            // Sorts by price, highest first, reading UBIX's price from the live
                            // bid rather than from its config. For example, waterfall prices of
                            // 500 and 300 with a bid of 400 are ordered as 500, UBIX, 300.
                            Collections.sort(loadConfig.sdkConfigList, new Comparator<SdkConfig>() {
                                @Override
                                public int compare(SdkConfig o1, SdkConfig o2) {
                                    if (SdkConfig.Platform.UBIX.name().equals(o1.getPlatformId().name())) {
                                        return (int) (o2.getBidPrice() - ubixPrice);
                                    } else  if (SdkConfig.Platform.UBIX.name().equals(o2.getPlatformId().name())) {
                                        return  (int)(ubixPrice - o1.getBidPrice());
                                    }
                                    return (int) (o2.getBidPrice()-o1.getBidPrice());
                                }
                            });
                        }
                        // Starts the waterfall; when it reaches the UBIX entry, loadAd delivers
                        // the cached ad instead of loading anything. concurrentCount was capped
                        // before UBIX was appended, so the extra entry doesn't widen the first
                        // batch.
                        loadSdk(mUnitePlacementInfo, callBackListener);
                    }
                } else if (isCanCallback(callBackListener)) {
                    setUbix(ubixNativeFeedAd, wrappedListener);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed bid falls back to the waterfall if it has entries. Otherwise the
                // failure is final and is reported once, subject to isCanCallback.
                if (loadConfig != null && loadConfig.sdkConfigList.size() > 0) {
                    loadSdk(mUnitePlacementInfo, callBackListener);
                } else if (isCanCallback(callBackListener)) {
                    ErrorInfo info = new ErrorInfo(code, msg, "", "");
                    addAllFailed(info);
                    callBackListener.onError(info);
                }
            }
        });

    }

    /**
     * First batch: entries from index 0 up to concurrentCount, tagged with load type 0 for
     * timesAdd.
     */
    private void loadSdk(UniteAdParams mUnitePlacementInfo, INativeFeedLoadCallbackListener callBackListener) {
        loadAd(0,0, loadConfig.concurrentCount,mUnitePlacementInfo,callBackListener);
    }

    /**
     * 绑定广告视图
     *
     * @param layoutId
     * @param viewGroup
     * @param clickViews
     * @param nonClickViews
     * @param mListener
     */
    public void registerNativeView(int layoutId, ViewGroup viewGroup, List<View> clickViews, List<View> nonClickViews, INativeAdActionListener mListener) {
        // Binds views through whichever source produced the delivered ad, chosen by platformName.
        // If this is called before any ad loads, platformName is empty and nothing is bound.
        ULog.eNoClassName(logTag, "-----registerNativeView " + platformName);
        if (jdNativeFeedAdapter != null && SdkConfig.Platform.JINGMEI.name().equals(platformName)) {
            ULog.eNoClassName(logTag, "-----registerNativeView " + platformName);
            // Third-party adapters get the caller's listener wrapped by getNativeAdActionListener,
            // so click, close and exposure are tracked before being forwarded.
            jdNativeFeedAdapter.registerNativeView(layoutId, viewGroup, clickViews, nonClickViews, getNativeAdActionListener(mListener));
        }
        if (ksNativeFeedAdapter != null && SdkConfig.Platform.KUAISHOU.name().equals(platformName)) {
            ksNativeFeedAdapter.registerNativeView(layoutId, viewGroup, clickViews, nonClickViews, getNativeAdActionListener(mListener));
        }
        if (bdNativeFeedAdapter != null && SdkConfig.Platform.BAIDU.name().equals(platformName)) {
            bdNativeFeedAdapter.registerNativeView(layoutId, viewGroup, clickViews, nonClickViews, getNativeAdActionListener(mListener));
        }
        // The UBIX path tracks exposure right at registration, so its onAdShow only forwards to
        // the caller. Click and close are tracked inside the callbacks and passed on with a null
        // view.
        if (ubixNativeFeedAd != null && SdkConfig.Platform.UBIX.name().equals(platformName)) {
            if (sucessConfig != null && loadConfig.getStrategy() != null) {
                TrackManger.getInstance(mActivity).initEventAndAddList("show_md_ad", TrackEventConstant.getShowAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
            }
            ubixNativeFeedAd.registerNativeView(viewGroup, clickViews, nonClickViews, new NativeFeedActionListener() {
                @Override
                public void onAdShow() {
                    if (mListener != null) {
                        mListener.nativeAdExposure();
                    }
                }

                @Override
                public void onClick() {
                    if (sucessConfig != null && loadConfig.getStrategy() != null) {
                        TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_click", TrackEventConstant.getClickAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
                    }
                    if (mListener != null) {
                        mListener.nativeAdClick(null);
                    }
                }

                @Override
                public void onClose() {
                    if (sucessConfig != null && loadConfig.getStrategy() != null) {
                        TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_interaction", TrackEventConstant.getAdInteractionMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, "close"));
                    }
                    if (mListener != null) {
                        mListener.nativeAdClose(null);
                    }
                }
            });
        }
    }

    /**
     * 加载京媒广告
     *
     * @param mUnitePlacementInfo
     * @param callBackListener
     */
    private void loadJDNatveFeed(final UniteAdParams mUnitePlacementInfo, final INativeFeedLoadCallbackListener callBackListener) {
        try {
            // loadAds is incremented before the lookup, so attempts that fail during reflection
            // are counted too.
            loadAds++;
            // Adapters are resolved by class name, so a platform whose module is absent fails
            // here. That error goes through the wrapper, which counts it and starts the next
            // load.
            Class<?> jdNativeFeedClass = Class.forName("com.solnotec.mediations.jd.JDNativeFeedAdapter");
            jdNativeFeedAdapter = (NativeFeedAdapter) jdNativeFeedClass.newInstance();
            jdNativeFeedAdapter.loadNativeInfo(mActivity, mUnitePlacementInfo, setFeedLoadListener(mUnitePlacementInfo, callBackListener));
        } catch (Exception e) {
            setFeedLoadListener(mUnitePlacementInfo, callBackListener).onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            e.printStackTrace();
        }
    }

    /**
     * 加载快手广告
     *
     * @param mUnitePlacementInfo
     * @param callBackListener
     */
    private void loadKSNatveFeed(final UniteAdParams mUnitePlacementInfo, final INativeFeedLoadCallbackListener callBackListener) {
        try {
            loadAds++;
            // Each call creates a fresh adapter and overwrites the field, so if this platform
            // appears twice in the waterfall, registerNativeView uses the last one created.
            Class<?> ksNativeFeedClass = Class.forName("com.solnotec.mediations.ks.KSNativeFeedAdapter");
            ksNativeFeedAdapter = (NativeFeedAdapter) ksNativeFeedClass.newInstance();
            ksNativeFeedAdapter.loadNativeInfo(mActivity, mUnitePlacementInfo, setFeedLoadListener(mUnitePlacementInfo, callBackListener));
        } catch (Exception e) {
            setFeedLoadListener(mUnitePlacementInfo, callBackListener).onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            e.printStackTrace();
        }
    }

    /**
     * 加载百度广告
     *
     * @param mUnitePlacementInfo
     * @param callBackListener
     */
    private void loadBDNatveFeed(final UniteAdParams mUnitePlacementInfo, final INativeFeedLoadCallbackListener callBackListener) {
        try {
            loadAds++;
            Class<?> bdNativeFeedClass = Class.forName("com.solnotec.mediations.bd.BDFeedAdapter");
            bdNativeFeedAdapter = (NativeFeedAdapter) bdNativeFeedClass.newInstance();
            bdNativeFeedAdapter.loadNativeInfo(mActivity, mUnitePlacementInfo, setFeedLoadListener(mUnitePlacementInfo, callBackListener));
        } catch (Exception e) {
            setFeedLoadListener(mUnitePlacementInfo, callBackListener).onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            e.printStackTrace();
        }
    }

    /**
     * Destroys the JINGMEI adapter if one was created and drops the activity reference.
     */
    public void onDestroy() {
        if (jdNativeFeedAdapter != null) {
            jdNativeFeedAdapter.destory();
        }
        mActivity = null;
    }

    /**
     * 本方法只有在失败的条件下调用
     * 后面广告依次加载
     *
     * @param mUnitePlacementInfo
     * @param callBackListener
     */
    public void loadOther(UniteAdParams mUnitePlacementInfo, INativeFeedLoadCallbackListener callBackListener) {
        // getStartAndEnd sets start and end for the next batch. concurrentLoad is bumped
        // afterwards, once for each failure that reaches here.
        getStartAndEnd();
        loadAd(1,start,end,mUnitePlacementInfo,callBackListener);
        concurrentLoad++;
    }

    /**
     * 加载瀑布流中 start 到 end 之间的广告
     * 1：首次加载由loadSdk调用
     * 2：失败后由loadOther调用
     * @param loadCount 传给timesAdd的加载类型
     * @param start 加载开始位置
     * @param end 加载结束
     * @param mUnitePlacementInfo
     * @param callBackListener
     */
    public void loadAd(int loadCount,int start, int end,UniteAdParams mUnitePlacementInfo, INativeFeedLoadCallbackListener callBackListener) {
        // Walks the half-open range from start to end and stops at the first index that
        // isOutOfRange rejects.
        for (int i = start; i < end; i++) {
            if(isOutOfRange(i)){
                return;
            }
            SdkConfig sdkConfig = loadConfig.sdkConfigList.get(i);
            // placementId is written into the shared params object just before the matching loader
            // is called, so each loader is handed its own entry's slot id at call time.
            mUnitePlacementInfo.placementId = sdkConfig.getSlotId();
            showLog(logTag, "加载 " + sdkConfig.getPlatformId().name() + " 价格 " + sdkConfig.getBidPrice() + " 并发数： " +loadConfig.concurrentCount);
            // Each branch records the load with timesAdd before starting it. The UBIX branch
            // doesn't, because the bid was already recorded with timesAdd when it was requested.
            // Entries for any other platform are skipped without a load or a failure.
            if (SdkConfig.Platform.KUAISHOU.equals(sdkConfig.getPlatformId())) {
                timesAdd(loadCount, sdkConfig);
                loadKSNatveFeed(mUnitePlacementInfo, callBackListener);
            } else if (SdkConfig.Platform.JINGMEI.equals(sdkConfig.getPlatformId())) {
                timesAdd(loadCount, sdkConfig);
                loadJDNatveFeed(mUnitePlacementInfo, callBackListener);
            } else if (SdkConfig.Platform.BAIDU.equals(sdkConfig.getPlatformId())) {
                timesAdd(loadCount, sdkConfig);
                loadBDNatveFeed(mUnitePlacementInfo, callBackListener);
            } else if (SdkConfig.Platform.UBIX.equals(sdkConfig.getPlatformId()) && ubixPrice !=-1) {
                setUbix(ubixNativeFeedAd, setFeedLoadListener(mUnitePlacementInfo, callBackListener));
            }

        }
    }

    /**
     * 处理订单是否可以回调
     *
     * @param mUnitePlacementInfo
     * @param callBackListener
     * @return
     */
    private INativeFeedLoadCallbackListener setFeedLoadListener(final UniteAdParams mUnitePlacementInfo, final INativeFeedLoadCallbackListener callBackListener) {
        // Every platform load reports here, and this wrapper decides which single ad reaches the
        // caller and drives the fallback to later waterfall entries.
        return new INativeFeedLoadCallbackListener() {
            @Override
            public void nativeAdLoad(List<NativeAdBean> nativeAdBeans) {
                if (nativeAdBeans != null && nativeAdBeans.size() > 0) {
                    // The first success wins: it logs the request success, claims platformName and
                    // forwards the ads. Later successes are only recorded as redirect successes
                    // and never reach the caller.
                    if(TextUtils.isEmpty(platformName)) {
                        addRedirectShowSuccEvent(nativeAdBeans.get(0).platformName);
                        TrackManger.getInstance(mActivity).initEventAndAddList("status_md_request_succ",TrackEventConstant.getRequestSuccOrFailMap(mActivity,requestId,loadConfig.getStrategy(),sucessConfig,0,startTime));
                        showLog(logTag, "首先 加载成功 " + nativeAdBeans.get(0).platformName  + " " +nativeAdBeans.size());
                        platformName = nativeAdBeans.get(0).platformName;
                        callBackListener.nativeAdLoad(nativeAdBeans);
                    } else {
                        showLog(logTag, "加载成功 " + nativeAdBeans.get(0).platformName);
                        addRedirectSuccEvent(nativeAdBeans.get(0).platformName);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo info) {
                showLog(logTag, "加载失败 " + BeanUtil.toString(info));
                // Once an ad has been delivered, further failures are ignored and trigger no more
                // loads.
                if (!TextUtils.isEmpty(platformName)) {
                    return;
                }
                loadFailedTimes++;
                //返回失败，继续加载下一个
                addRedirectFailEvent(info);
                // Another batch starts while failures stay below the waterfall size. With 3
                // entries, for example, the first and second failures call loadOther and the third
                // does not.
                if (loadConfig != null && loadFailedTimes < loadConfig.sdkConfigList.size()) {
                    loadOther(mUnitePlacementInfo, callBackListener);
                }
                // The request is settled as failed only when failures equal bidding plus waterfall
                // entries; with no bidding entries and 3 waterfall entries, the third failure
                // lands here. A cached UBIX ad is then handed straight to the caller's listener
                // instead of an error.
                if ((loadConfig.biddingConfigList.size() + loadConfig.sdkConfigList.size()) == loadFailedTimes) {
                    if(ubixNativeFeedAd != null){
                        setUbix(ubixNativeFeedAd,callBackListener);
                    }else {
                        if (isCanCallback(callBackListener)) {
                            //加载失败
                            addAllFailed(info);
                            callBackListener.onError(info);
                        }
                    }

                }
            }
        };
    }

    /**
     * 处理ubix回调
     *
     * @param nativeFeedAd
     * @param callBackListener
     */
    private void setUbix(IUbixNativeFeedAd nativeFeedAd, INativeFeedLoadCallbackListener callBackListener) {
        // Maps the UBIX ad into a single NativeAdBean. The price is narrowed with an int cast, and
        // platformName is set to UBIX so that registerNativeView takes the UBIX branch.
        NativeFeedBean nativeFeedBean = nativeFeedAd.getNativeFeedBean();
        List<NativeAdBean> list = new ArrayList<>();
        NativeAdBean bean = new NativeAdBean();
        bean.title = nativeFeedBean.title;
        bean.description = nativeFeedBean.description;
        bean.imgList.addAll(nativeFeedBean.imageList);
        bean.price = (int) nativeFeedBean.price;
        bean.platformName = SdkConfig.Platform.UBIX.name();
        list.add(bean);
        callBackListener.nativeAdLoad(list);
    }

    /**
     * Wraps the caller's interaction listener. Each event is tracked only when sucessConfig and a
     * strategy exist, and is then forwarded if the caller supplied a listener.
     */
    private INativeAdActionListener getNativeAdActionListener(INativeAdActionListener interactionListener) {
        return new INativeAdActionListener() {
            @Override
            public void nativeAdClick(View clickView) {
                if (sucessConfig != null && loadConfig.getStrategy() != null) {
                    showLog(logTag,"广告点击"+ sucessConfig.getPlatformId().name());
                    TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_click", TrackEventConstant.getClickAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
                }
                if (interactionListener != null) {
                    interactionListener.nativeAdClick(clickView);
                }
            }

            @Override
            public void nativeAdClose(View clossView) {
                if (sucessConfig != null && loadConfig.getStrategy() != null) {
                    showLog(logTag,"广告关闭"+ sucessConfig.getPlatformId().name());
                    TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_interaction", TrackEventConstant.getAdInteractionMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, "close"));
                }
                if (interactionListener != null) {
                    interactionListener.nativeAdClose(clossView);
                }
            }

            @Override
            public void nativeAdExposure() {
                if (sucessConfig != null && loadConfig.getStrategy() != null) {
                    showLog(logTag,"广告曝光"+ sucessConfig.getPlatformId().name());
                    TrackManger.getInstance(mActivity).initEventAndAddList("show_md_ad", TrackEventConstant.getShowAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
                }
                if (interactionListener != null) {
                    interactionListener.nativeAdExposure();
                }
            }
        };
    }
}

/*
 * Runs one splash-ad request across several ad platforms whose adapters are created by class name.
 * An optional UBIX bidding load runs first, followed by a price-ordered waterfall of the
 * configured slots. loadSplash builds the strategy config and starts a timeout timer, then either
 * loads UBIX first or starts the waterfall through loadSdk, loadAd and loadOther. Each adapter
 * reports through the wrapper returned by setListener, which counts failures, then tries the next
 * slot, shows the held UBIX ad, or reports the error, and records tracking events. The fields
 * price, childCount and loadConfig, plus the inherited counters, are shared state, and onDestroy
 * stops the timer and releases the adapters.
 */
package com.solnotec.adadapter.template.splash;

import com.solnotec.bean.AdConstant;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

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
import com.solnotec.pb.api.SdkConfig.Platform;
import com.solnotec.util.ActivityUtils;
import com.solnotec.util.ScreenUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * @Desc：开屏广告管理器
 **/
public class SplashManger extends BaseAdManger {

  /**
   * One field per platform adapter so onDestroy can release whichever ones were created; each
   * field is replaced whenever that platform is loaded again.
   */
  private SplashAdapter jdNativeSplashAdapter, ksSplashAdapter, ubixSplashAdapter, bdSplashAdapter;
  /**
   * Number of children the container had before loading; an ad counts as placed once the container
   * gains a child, so callbacks compare the current count against this snapshot.
   */
  private int childCount = 0;
  /**
   * UBIX bid price, with -1 meaning no bid has arrived; loadAd and the failure handler use it to
   * choose between loading UBIX and showing the already loaded UBIX ad.
   */
  private long price = -1;
  /**
   * Set only when showUbix actually shows the UBIX ad, so UBIX dismiss callbacks reach the caller
   * only after that.
   */
  private boolean isShowingUbix = false;
  private UniteAdParams adParams;
  /**
   * Timeout timer; setTolerateTime cancels and replaces it on every load, because a cancelled
   * Timer cannot schedule again.
   */
  private Timer timer = new Timer();
  private TimerTask timerTask;
  /**
   * UBIX entry found in the bidding list; when set, UBIX loads first and UBIX failures are left
   * out of loadFailedTimes.
   */
  private SdkConfig ubixConfig = null;
  /**
   * Set by a click; the dismiss handler uses it to pick the "nodisappear" or "disappear" tracking
   * value.
   */
  boolean isJumpApp = false;

  public SplashManger(Activity mActivity) {
    this.logTag = "-------开屏广告";
    this.mActivity = mActivity;
  }


  /**
   * Keeps the caller's params so the timeout, the UBIX slot setup and every adapter load use its
   * tolerate time, showTime and size.
   */
  public void loadSplash(UniteAdParams adParams, ViewGroup splashContainer,
      SplashEventListener eventListener) {
    this.adParams = adParams;
    loadSplash(splashContainer, eventListener);
    Log.e( "------Splash--ubix ","loadSplash ");
  }

  /**
   * 加载开屏
   *
   * @param containerView
   * @param eventListener
   */
  public void loadSplash(ViewGroup containerView, SplashEventListener eventListener) {
    if (isClose(eventListener)) {
      return;
    }
    Log.e( "------Splash--ubix ","loadSplash  1111 ");
    // Resets per-request state; the fresh requestId links all tracking events of this load.
    isShowingUbix = false;
    loadOthertimes = 0;
    loadConcurrenttimes = 0;
    requestId = UUID.randomUUID().toString().replace("-", "");
    // The timeout starts before the init check, so the init-retry path is also bounded by it.
    setTolerateTime(eventListener);
    showLog(logTag, " 加载 广告 ");
    // When sdkStatus is 1 but init has not finished, init is retried and loadSplash re-enters on
    // success, which resets the counters and restarts the timer again.
    if (NetworkManger.sdkStatus == 1 && !isInit()) {
      rertyInit(new UniteLoadCallbackListener() {
        @Override
        public void onSuccess() {
          loadSplash(containerView, eventListener);
        }

        @Override
        public void onError(int code, String message) {
          showInitError(eventListener);
        }
      });
      return;
    }

    loadConfig = AdLoadConfig
        .getStrategyConfig(mActivity, requestId,
            UniteAdInitManger.getInstance().getResponse(), AdConstant.ADType.splash);
    childCount = containerView.getChildCount();
    startTime = System.currentTimeMillis();
    // Clamps concurrency to the list size, e.g. concurrentCount 3 with two configs becomes 2, so
    // the first pass stays inside the list.
    if (loadConfig.concurrentCount > loadConfig.sdkConfigList.size()) {
      loadConfig.concurrentCount = loadConfig.sdkConfigList.size();
    }
    if (noAds(AdConstant.ADType.splash) && isCanCallback(eventListener)) {
      eventListener.onError(new ErrorInfo(-1,
          "请检查是否配置该类型广告", "", "dataError"));
      return;
    }
    showLog(logTag, " 加载 广告 000 ");
    // If the bidding list holds several UBIX entries, the last one wins; without caller params the
    // defaults are showTime 3, tolerateTime 6 and full screen size in dp.
    if (loadConfig.biddingConfigList.size() > 0) {
      for (int i = 0; i < loadConfig.biddingConfigList.size(); i++) {
        if (Platform.UBIX.equals(loadConfig.biddingConfigList.get(i).getPlatformId())) {
          ubixConfig = loadConfig.biddingConfigList.get(i);
          if (adParams != null) {
            adParams.placementId = ubixConfig.getSlotId();
          } else {
            adParams = new UniteAdParams.Builder().setPlacementId(
                    ubixConfig.getSlotId()).showTime(3).tolerateTime(6)
                .setWidth(ScreenUtil.px2dp(ScreenUtil.getScreenWidth(mActivity)))
                .setHeight(ScreenUtil.px2dp(ScreenUtil.getScreenHeight(mActivity))).build();
          }
        }
      }
    }
    // Platform names of self-rendered configs, plus UBIX when it bids, go to excluding before any
    // load starts.
    for (int i = 0; i < loadConfig.sdkConfigList.size(); i++) {
      if (loadConfig.sdkConfigList.get(i) != null &&
          loadConfig.sdkConfigList.get(i).getRenderMethod() == renderSelf) {
        strings.add(loadConfig.sdkConfigList.get(i).getPlatformId().name());
      }
    }
    // Bidding path: UBIX loads with isBiding true, and the waterfall starts only after its price
    // is compared or its load fails.
    if (ubixConfig != null) {
      timesAdd(0, ubixConfig);
      showLog(logTag, " 加载Ubix 广告 ");
      strings.add(Platform.UBIX.name());
      excluding(strings);
      loadUbixSplash(containerView, true, childCount, adParams, eventListener);
    } else {
      showLog(logTag, " 加载瀑布流 ");
      excluding(strings);
      loadSdk(containerView, eventListener);
    }
  }

  /**
   * Timeout defaults to 8000 ms, and a caller's tolerateTime is used only above 3000, read as
   * milliseconds: 5000 gives 5 s, while the builder default of 6 still gives 8000.
   */
  private void setTolerateTime(SplashEventListener eventListener) {
    int time = 8000;
    if (adParams != null && adParams.tolerateTime > 3000) {
      time = (int) adParams.tolerateTime;
    }
    timerTask = new TimerTask() {
      @Override
      public void run() {
        // The timeout error is posted to the UI thread only while the activity is held;
        // timerCancel on success or onDestroy stops it from firing.
        if (mActivity != null) {
          mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (isCanCallback(eventListener)) {
                eventListener.onError(new ErrorInfo(-1,
                    "开屏广告加载失败", "", "dataError"));
              }
            }
          });
        }
      }
    };
    if (timer != null) {
      timer.cancel();
    }
    timer = new Timer();
    timer.schedule(timerTask, time);
  }

  /**
   * The first pass loads indexes 0 to concurrentCount-1; with concurrentCount 0 nothing loads
   * there, so loadOther starts the sequential step instead.
   */
  private void loadSdk(ViewGroup containerView, SplashEventListener eventListener) {
    loadAd(0, 0, loadConfig.concurrentCount, containerView, eventListener);
    if (loadConfig.concurrentCount == 0) {
      loadOther(containerView, eventListener);
    }
  }

  /**
   * 加载京媒模板开屏
   */
  public void loadJDSplash(ViewGroup splashContainer, int childCount, UniteAdParams adParams,
      SplashEventListener splashEventListener) {
    // Loading by class name keeps the platform module optional; any failure goes to the wrapped
    // listener, so it is counted and the next slot is tried.
    try {
      jdNativeSplashAdapter = (SplashAdapter) Class
          .forName("com.solnotec.mediations.jd.JDTemplateSplashAdapter")
          .newInstance();
      jdNativeSplashAdapter.loadSplash(mActivity, childCount, adParams, splashContainer,
          setListener(splashContainer, splashEventListener));
    } catch (Exception e) {
      setListener(splashContainer, splashEventListener).onError(new ErrorInfo(-1,
          "没有开通或配置京媒" + e.getMessage(), Platform.JINGMEI.name(), "dataError"));
      e.printStackTrace();
    }
  }

  /**
   * 加载快手
   */
  public void loadKSSplash(ViewGroup splashContainer, int childCount, UniteAdParams adParams,
      SplashEventListener splashEventListener) {
    // Unlike the JD path, a failure here goes straight to the caller's listener rather than the
    // wrapper, so it is not counted and no next slot is started.
    try {
      // The KS adapter has its own field, so onDestroy destroys it alongside the JD one.
      ksSplashAdapter = (SplashAdapter) Class
          .forName("com.solnotec.mediations.ks.KSSplashAdapter")
          .newInstance();
      ksSplashAdapter.loadSplash(mActivity, childCount, adParams, splashContainer,
          setListener(splashContainer, splashEventListener));
    } catch (Exception e) {
      if (isCanCallback(splashEventListener)) {
        splashEventListener.onError(new ErrorInfo(-1,
            "没有开通或配置快手" + e.getMessage(), Platform.KUAISHOU.name(), "dataError"));
      }
      e.printStackTrace();
    }
  }

  /**
   * 加载百度渲染
   */
  public void loadBDSplash(ViewGroup splashContainer, int childCount, UniteAdParams adParams,
      SplashEventListener splashEventListener) {
    // Same pattern as the KS loader: a reflection or load failure reaches the caller directly with
    // platform name "baidu".
    try {
      showLog("-----bd", "load");
      bdSplashAdapter = (SplashAdapter) Class
          .forName("com.solnotec.mediations.bd.BDSplashAdapter")
          .newInstance();
      bdSplashAdapter.loadSplash(mActivity, childCount, adParams, splashContainer,
          setListener(splashContainer, splashEventListener));
    } catch (Exception e) {
      if (isCanCallback(splashEventListener)) {
        splashEventListener.onError(new ErrorInfo(-1,
            "没有开通或配置百度 " + e.getMessage(), "baidu", "dataError"));
      }
      e.printStackTrace();
    }
  }

  /**
   * isBiding is true when called from loadSplash and false from loadAd, where UBIX is just one
   * waterfall slot.
   */
  private void loadUbixSplash(ViewGroup containerView, boolean isBiding, int childCount,
      UniteAdParams adParams,
      SplashEventListener eventListener) {
    try {
      // The wrapper is built once for show, skip, click and error events, while the raw listener
      // goes to loadSdk so waterfall adapters get their own wrappers.
      SplashEventListener splashEventListener = setListener(containerView, eventListener);
      ubixSplashAdapter = (SplashAdapter) Class
          .forName("com.solnotec.mediations.ubix.UbixSplashAdapter")
          .newInstance();
      ubixSplashAdapter.loadSplash(mActivity, childCount, adParams, containerView,
          new SplashUbixEventListener() {
            @Override
            public void showPrice(long bidPrice) {
              TrackEventConstant.ubixPrice = bidPrice;
              price = bidPrice;
              showLog(logTag,
                  "---------Ubix 价格 " + price + " " + isBiding);
              if (!isBiding) {
                showUbix(containerView, splashEventListener);
                return;
              }
              if (loadConfig == null || loadConfig.sdkConfigList.size() <= 0) {
                showUbix(containerView, splashEventListener);
              } else {
                showLog(logTag,
                    "---------Ubix 价格 " + price + " 瀑布流最高价 "
                        + loadConfig.sdkConfigList.get(0).getBidPrice());
                if (loadConfig.sdkConfigList.get(0).getBidPrice() < price) {
                  showUbix(containerView, splashEventListener);
                } else {
                  if (ubixConfig != null) {
                    // UBIX is appended and the list re-sorted by descending price using the live
                    // bid, e.g. 600, 300 with bid 450 becomes 600, UBIX, 300, so loadAd reaches
                    // UBIX after the 600 slot and shows the held ad.
                    loadConfig.sdkConfigList.add(ubixConfig);
                    Collections.sort(loadConfig.sdkConfigList, new Comparator<SdkConfig>() {
                      @Override
                      public int compare(SdkConfig l, SdkConfig l2) {
                        if (Platform.UBIX.name().equals(l.getPlatformId().name())) {
                          return (int) (l2.getBidPrice() - price);
                        } else if (Platform.UBIX.
                            name().equals(l2.getPlatformId().name())) {
                          return (int) (price - l.getBidPrice());
                        } else {
                          return (int) (l2.getBidPrice() - l.getBidPrice());
                        }
                      }
                    });
                  }
                  loadSdk(containerView, eventListener);
                }
              }
            }

            @Override
            public void onSplashAdSkip() {
              showLog(logTag, "------UBix---点击跳过 ");
              if (isCanCallback(splashEventListener)) {
                splashEventListener.onSplashAdSkip();
              }
            }

            @Override
            public void onAdDismiss() {
              // Dismiss is forwarded only after showUbix has marked the UBIX ad as showing.
              if (isCanCallback(splashEventListener) && isShowingUbix) {
                splashEventListener.onAdDismiss();
              }
            }

            @Override
            public void onAdLoadSuccess(String platform) {
              // Load success only stops the timeout; success is reported to the caller later, in
              // showUbix.
              timerCancel();
            }

            @Override
            public void onAdClicked() {
              showLog(logTag, "------UBix---广告点击 ");
              if (isCanCallback(splashEventListener)) {
                splashEventListener.onAdClicked();
              }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
              showLog(logTag, "---------Ubix 加载失败 " + errorInfo.toString());
              // In the bidding path the waterfall starts, and the error is also passed to the
              // wrapped listener so its failure accounting runs.
              if (isBiding) {
                loadSdk(containerView, eventListener);
              }
              // The error is delivered on the UI thread, and only while the activity is not
              // finishing.
              if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    if (isCanCallback(splashEventListener)) {
                      splashEventListener.onError(errorInfo);
                    }
                  }
                });
              }
            }

            @Override
            public void onAdExposure() {
            }

            @Override
            public void onAdShow(View view) {

            }
          });
    } catch (Exception e) {
      // If the UBIX adapter cannot even be created during bidding, the waterfall still starts and
      // the error goes to the raw listener.
      if (isBiding) {
        loadSdk(containerView, eventListener);
      }
      if (isCanCallback(eventListener)) {
        eventListener.onError(new ErrorInfo(-1,
            "没有开通或配置Ubix ", "ubix", "dataError"));
      }
      e.printStackTrace();
    }
  }

  /**
   * Releases every created adapter, stops the timer and drops the activity reference.
   */
  public void onDestroy() {
    if (jdNativeSplashAdapter != null) {
      jdNativeSplashAdapter.destory();
    }
    if (ksSplashAdapter != null) {
      ksSplashAdapter.destory();
    }
    if (ubixSplashAdapter != null) {
      ubixSplashAdapter.destory();
    }
    if (bdSplashAdapter != null) {
      bdSplashAdapter.destory();
    }
    timerCancel();
    mActivity = null;
  }

  /**
   * Cancelling the Timer ends its thread, so a later load relies on setTolerateTime creating a new
   * one.
   */
  private void timerCancel(){
    if(timerTask != null){
      timerTask.cancel();
    }
    if(timer != null){
      timer.cancel();
    }
  }

  /**
   * Wraps the caller's listener; each adapter load gets its own wrapper, but all wrappers share
   * this manager's fields and counters.
   */
  public SplashEventListener setListener(ViewGroup containerView,
      final SplashEventListener eventListener) {
    SplashEventListener splashEventListener = new SplashEventListener() {
      @Override
      public void onAdLoadSuccess(String platform) {
        timerCancel();
        showLog(logTag, "----onAdLoadSuccess " + platform);
        // Evaluated as (callable and container unchanged) or tagged BAIDU: the first ad to fill
        // the container is reported, a BAIDU-tagged container is reported regardless, and any
        // other success is only tracked as a redirect success.
        if ((isCanCallback(eventListener)) && containerView.getChildCount() == childCount
            || Platform.BAIDU.name().equals(containerView.getTag())) {
          addRedirectShowSuccEvent(platform);
          ActivityUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
              eventListener.onAdLoadSuccess(platform);
            }
          });

          TrackManger.getInstance(mActivity).initEventAndAddList("status_md_request_succ",
              TrackEventConstant
                  .getRequestSuccOrFailMap(mActivity, requestId, loadConfig.getStrategy(),
                      sucessConfig, 0, startTime));

        } else {
          addRedirectSuccEvent(platform);
        }
      }

      @Override
      public void onError(final ErrorInfo errorInfo) {
        // UBIX failures in the bidding path are not counted, because UBIX joins sdkConfigList only
        // after losing the bid.
        if (ubixConfig == null || !Platform.UBIX.name().equals(errorInfo.platformName)) {
          loadFailedTimes++;
        }
        addRedirectFailEvent(errorInfo);
        // Once an ad occupies the container, or there is no caller, later failures are only
        // tracked.
        if (containerView.getChildCount() > childCount || eventListener == null) {
          return;
        }

        // While fewer failures than configured slots have occurred, the next slot is loaded.
        if (loadConfig != null && loadFailedTimes < loadConfig.sdkConfigList.size()) {
          loadOther(containerView, eventListener);
        } else {
          if (price == -1) {
            loadConcurrenttimes--;
          }
          // With all slots failed, the error is reported unless loadOthertimes plus
          // loadConcurrenttimes equals loadFailedTimes; in that case a held UBIX bid is shown if
          // one exists, otherwise the error is reported.
          if (loadConfig == null || loadOthertimes + loadConcurrenttimes != loadFailedTimes) {
            if (isCanCallback(eventListener)) {
              addAllFailed(errorInfo);
              ActivityUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                  eventListener.onError(errorInfo);
                }
              });
            }
          } else {
            if (containerView != null && ActivityUtils.isActivityAvailable(mActivity)
                && price != -1) {
              showUbix(containerView, eventListener);
            } else {
              if (isCanCallback(eventListener)) {
                ActivityUtils.runInMainThread(new Runnable() {
                  @Override
                  public void run() {
                    eventListener.onError(errorInfo);
                  }
                });
              }
            }
            // The timer is stopped here because a final outcome has been delivered.
            timerCancel();
          }
        }
      }

      @Override
      public void onAdExposure() {
        showLog(logTag, "---------广告曝光 ");
        TrackManger.getInstance(mActivity).initEventAndAddList("show_md_ad",
            TrackEventConstant
                .getShowAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
        if (isCanCallback(eventListener)) {
          ActivityUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
              eventListener.onAdExposure();
            }
          });
        }
      }

      @Override
      public void onAdDismiss() {
        // After a click, dismiss is tracked as "nodisappear" except for a UBIX winner, which is
        // not tracked; without a click it is tracked as "disappear".
        if (isJumpApp) {
          if (sucessConfig != null && !Platform.UBIX.name()
              .equals(sucessConfig.getPlatformId().name())) {
            TrackManger.getInstance(mActivity)
                .initEventAndAddList("click_md_ad_interaction",
                    TrackEventConstant
                        .getAdInteractionMap(mActivity, requestId, loadConfig.getStrategy(),
                            sucessConfig, "nodisappear"));
          }
        } else {
          TrackManger.getInstance(mActivity)
              .initEventAndAddList("click_md_ad_interaction",
                  TrackEventConstant
                      .getAdInteractionMap(mActivity, requestId, loadConfig.getStrategy(),
                          sucessConfig,
                          "disappear"));
        }
        showLog(logTag, "---------广告关闭 ");
        if (isCanCallback(eventListener)) {
          ActivityUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
              eventListener.onAdDismiss();
            }
          });
        }
      }

      @Override
      public void onAdClicked() {
        showLog(logTag, "---------广告点击 ");
        isJumpApp = true;
        TrackManger.getInstance(mActivity).initEventAndAddList("click_md_ad_click",
            TrackEventConstant
                .getClickAdMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig));
        if (isCanCallback(eventListener)) {
          ActivityUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
              eventListener.onAdClicked();
            }
          });
        }
      }

      @Override
      public void onSplashAdSkip() {
        showLog(logTag, "---------广告点击跳过 ");
        TrackManger.getInstance(mActivity)
            .initEventAndAddList("click_md_ad_interaction",
                TrackEventConstant
                    .getAdInteractionMap(mActivity, requestId, loadConfig.getStrategy(), sucessConfig,
                        "skip"));
        if (isCanCallback(eventListener)) {
          // The skip is posted to the UI thread and then handed again to ActivityUtils for the
          // main thread.
          mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              ActivityUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                  eventListener.onSplashAdSkip();
                }
              });

            }
          });
        }
      }
    };
    return splashEventListener;
  }


  /**
   * getStartAndEnd sets the inherited start and end bounds, loadAd runs them with loadType 1, and
   * concurrentLoad records another sequential step.
   */
  private void loadOther(ViewGroup splashContainer,
      SplashEventListener eventListener) {
    getStartAndEnd();
    loadAd(1, start, end, splashContainer, eventListener);
    concurrentLoad++;
  }

  private void loadAd(int loadType, int startIndex, int endIndex, ViewGroup splashContainer,
      SplashEventListener eventListener) {
    for (int i = startIndex; i < endIndex; i++) {
      // isOutOfRange ends the pass once the index passes the configured slots.
      if (isOutOfRange(i))  //其他家已加载完
      {
        return;
      }
      SdkConfig sdkConfig = loadConfig.sdkConfigList.get(i);
      // The same params object is reused for every slot, so placementId is rewritten before each
      // adapter load.
      if (adParams == null) {
        adParams = new UniteAdParams.Builder()
            .showTime(3).tolerateTime(6)
            .setWidth(ScreenUtil.px2dp(ScreenUtil.getScreenWidth(mActivity)))
            .setHeight(ScreenUtil.px2dp(ScreenUtil.getScreenHeight(mActivity))).build();
      }
      adParams.placementId = sdkConfig.getSlotId();
      // Only template-rendered configs of known platforms load; every other config just increments
      // totalFailed.
      boolean isTemplate = sdkConfig.getRenderMethod() == renderTemp;
      if (isTemplate) {
        showLog(logTag,
            "---正在加载 平台 " + sdkConfig.getPlatformId().name() + " 价格 " + sdkConfig.getBidPrice()
                + " 并发数： " + loadConfig.concurrentCount);
        if (Platform.KUAISHOU.equals(sdkConfig.getPlatformId())) {
          timesAdd(loadType, sdkConfig);
          loadKSSplash(splashContainer, childCount, adParams, eventListener);
        }  else if (Platform.JINGMEI.equals(sdkConfig.getPlatformId())) {
          timesAdd(loadType, sdkConfig);
          loadJDSplash(splashContainer, childCount, adParams, eventListener);
        } else if (Platform.BAIDU.equals(sdkConfig.getPlatformId())) {
          timesAdd(loadType, sdkConfig);
          loadBDSplash(splashContainer, childCount, adParams, eventListener);
        } else if (Platform.UBIX.equals(sdkConfig.getPlatformId()) && price == -1) {
          showLog(logTag, "加载Ubix " + i);
          timesAdd(loadType, sdkConfig);
          loadUbixSplash(splashContainer, false, childCount, adParams, eventListener);
        } else if (Platform.UBIX.equals(sdkConfig.getPlatformId()) && price != -1) {
          showLog(logTag, "展示Ubix " + i);
          showUbix(splashContainer, setListener(splashContainer, eventListener));
        } else {
          totalFailed++;
        }
      } else {
        totalFailed++;
      }
    }
  }

  /**
   * Shows only if the UBIX adapter exists, the activity is available and the container is still
   * unchanged; load success and exposure are reported to the given listener before show is called.
   */
  private void showUbix(ViewGroup splashContainer, SplashEventListener eventListener) {
    showLog(logTag, " showUbix " + (splashContainer.getChildCount() == childCount));
    if (splashContainer == null) {
      return;
    }
    if (ubixSplashAdapter != null && ActivityUtils.isActivityAvailable(mActivity) &&
        splashContainer.getChildCount() == childCount) {
      isShowingUbix = true;
      if (isCanCallback(eventListener)) {
        showLog(logTag, " show Ubix  callback");
        eventListener.onAdLoadSuccess(Platform.UBIX.name());
        eventListener.onAdExposure();
      }
      showLog(logTag, "  Ubix show  ");
      ubixSplashAdapter.show();
    }
  }
}

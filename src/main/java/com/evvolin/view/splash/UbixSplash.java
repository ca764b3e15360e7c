/*
 * Requests a splash ad for one placement, guards the request with a timer, and then either builds
 * the creative at once (load) or leaves it for showAd (loadData). Both public entry points first
 * check the shared SDK status in AdRequestManager; if the SDK is not ready they relaunch it and,
 * on success, re-enter through the same entry point. requestAd arms a timeout and sends the bid
 * request. Whichever of the timeout, onError or onSuccess runs first wins a shared AtomicBoolean,
 * and only that one notifies the listener. onDestroy tears down the loaded view and the timer.
 */
package com.evvolin.view.splash;

import android.app.Activity;

import com.evvolin.AdParams;
import com.evvolin.UbixAdManger;
import com.evvolin.network.AdRequestManager;
import com.evvolin.network.CallBackUtil;
import com.evvolin.network.EventParams;
import com.evvolin.network.StatusReporter;
import com.evvolin.pb.api.Ad;
import com.evvolin.pb.api.BidResponse;
import com.evvolin.util.ULog;
import com.evvolin.view.AdLoadCallbackListener;
import com.evvolin.view.UbixAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class UbixSplash {

    /**
     * A 32-character hex id (a UUID without dashes) made once per instance, so every request,
     * status report and creative load from this instance carries the same id.
     */
    private String requestId = UUID.randomUUID().toString().replace("-", "");
    private TimerTask timeoutTask;
    private Timer timeoutTimer = new Timer();
    /**
     * Filled only by a response with status 200; showAd builds the creative from its first
     * element, so it stays empty until such a response arrives.
     */
    List<Ad> adList = new ArrayList<>();

    private Activity activity;
    private AdParams adParams;
    private UbixAdListener adListener;
    private SplashAdLoader splashAd;
    /**
     * Remembers which entry point started an SDK relaunch, so a successful relaunch resumes
     * through load (true) or loadData (false).
     */
    private boolean autoShowOnRelaunch;

    public UbixSplash(Activity activity, AdParams adParams, UbixAdListener adListener) {
        this.activity = activity;
        this.adParams = adParams;
        this.adListener = adListener;
    }


    /**
     * Uses only the first ad, and a null or empty list does nothing; each call replaces splashAd,
     * so onDestroy reaches only the most recent view.
     */
    private void loadCreative(String placementId, List<Ad> adList) {
        if (adList != null && adList.size() > 0) {
            Ad ad = adList.get(0);
            splashAd = new SplashAdLoader();
            splashAd.load(activity, placementId, ad.getCreative(), requestId, ad.getStrategy().getCR(), adListener);
        }
    }

    private void requestAd(final String placementId, final boolean autoShow) {
        // Zero or negative falls back to 5 seconds, and the value is written into the shared
        // AdParams, so later requests keep it.
        if (adParams.tolerateTime <= 0) {
            adParams.tolerateTime = 5;
        }

        // One flag per request, so a network answer that arrives after the timeout has fired is
        // not reported to the listener a second time.
        final AtomicBoolean settled = new AtomicBoolean(false);
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // The listener hears about the timeout only if this task settles first and the
                // activity is alive; the timer is cancelled either way so its thread ends.
                if (settled.compareAndSet(false, true) && isActivityAlive()) {
                    adListener.showAdError(-1, "加载超时");
                }
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
            }
        };
        // Seconds to milliseconds: 5 becomes 5000. A cancelled Timer rejects new tasks, so each
        // request gets a fresh one.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(timeoutTask, (long) adParams.tolerateTime * 1000L);

        StatusReporter.getInstance(activity).report("status_ssp_request_start",
                EventParams.create(placementId, "1", requestId));

        // Taken just before the request so the end report can carry the round-trip time.
        final long startTime = System.currentTimeMillis();
        AdRequestManager.getInstance(activity).request(activity, 0, placementId, requestId, new CallBackUtil.BidCallBack() {
            @Override
            public void onError(int error, String errorMeaage) {
                StatusReporter.getInstance(activity).report("status_ssp_request_end",
                        EventParams.create(placementId, "1", startTime, error, null, requestId));
                // Cancelling first stops a timeout that has not yet run from firing after the
                // error.
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
                if (settled.compareAndSet(false, true) && isActivityAlive()) {
                    adListener.showAdError(-1, errorMeaage);
                }
            }

            @Override
            public void onSuccess(BidResponse bidResponse) {
                StatusReporter.getInstance(activity).report("status_ssp_request_end",
                        EventParams.create(placementId, "1", startTime, bidResponse.getStatusCode(), bidResponse, requestId));
                ULog.e("-------- SplashAdView: getStatusCode " + bidResponse.getStatusCode());
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
                // A late response is still sent to StatusReporter above, but nothing reaches the
                // listener.
                if (!settled.compareAndSet(false, true)) {
                    return;
                }
                // On 200 the first ad's bid price is reported; with autoShow the creative load
                // follows, and an empty list makes it a no-op after the no-ad error.
                if (bidResponse.getStatusCode() == 200) {
                    adList = bidResponse.getAdsList();
                    if (adList != null && adList.size() > 0) {
                        if (isActivityAlive()) {
                            adListener.showAdBidPrice(adList.get(0).getBidPrice());
                        }
                    } else if (isActivityAlive()) {
                        adListener.showAdError(200, "无广告");
                    }
                    if (autoShow) {
                        loadCreative(placementId, adList);
                    }
                } else {
                    // Any status other than 200 reaches the listener as error 1001.
                    if (isActivityAlive())
                        if (bidResponse.getStatusCode() == 200) {
                            adListener.showAdError(200, "无广告");
                        } else {
                            adListener.showAdError(1001, "SDK 内部错误");
                        }

                }
            }
        });

    }

    /**
     * Every listener call in requestAd and retryInitSdk goes through this, so callbacks are
     * dropped once the activity is finishing or no listener was given.
     */
    private boolean isActivityAlive() {
        if (adListener == null || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    /**
     * Errors from the relaunch are passed to the listener. On success it goes through load or
     * loadData, whichever started it.
     */
    private void retryInitSdk() {
        UbixAdManger.getInstance(activity).retryLanuchSDK(new AdLoadCallbackListener() {
            @Override
            public void onError(int code, String message) {
                if (isActivityAlive()) {
                    adListener.showAdError(code, message);
                }
            }

            @Override
            public void onSuccess() {
                if (autoShowOnRelaunch) {
                    load();
                } else {
                    loadData();
                }
            }
        });
    }

    /**
     * Status 2 reports an error and stops; a status other than 1 with a negative error code
     * relaunches the SDK and calls this method again; otherwise it requests with autoShow on.
     */
    public void load() {

        String placementId = adParams.placementId;
        int initStatus = AdRequestManager.sdkStatus;
        if (initStatus == 2) {
            if (isActivityAlive()) {
                adListener.showAdError(-1, "广告已关闭");
            }
            return;
        }
        //如果没有初始化，则初始化
        if (initStatus != 1 && AdRequestManager.sdkErrorCode < 0) {
            autoShowOnRelaunch = true;
            retryInitSdk();
            return;
        }
        requestAd(placementId, true);
    }

    /**
     * Same checks as load, except that the status-2 error needs only a listener, not a live
     * activity; the request runs without autoShow, so showAd builds the creative later from
     * adList.
     */
    public void loadData() {
        String placementId = adParams.placementId;
        int initStatus = AdRequestManager.sdkStatus;
        if (initStatus == 2) {
            if (adListener != null) {
                adListener.showAdError(-1, "广告已关闭");
            }
            return;
        }
        //如果没有初始化，则初始化
        if (initStatus != 1 && AdRequestManager.sdkErrorCode < 0) {
            autoShowOnRelaunch = false;
            retryInitSdk();
            return;
        }
        requestAd(placementId, false);
    }

    /**
     * Cancels both the timer and its task; the view is destroyed only if a creative was loaded.
     */
    public void onDestroy() {
        if (splashAd != null && splashAd.getAdView() != null) {
            splashAd.getAdView().onDestroy();
        }


        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
    }

    /**
     * Does nothing until a successful response has filled adList.
     */
    public void showAd() {
        loadCreative(adParams.placementId, adList);
    }
}

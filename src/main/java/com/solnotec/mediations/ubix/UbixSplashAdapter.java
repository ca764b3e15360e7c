/*
 * Loads a Ubix splash ad on the UI thread and adds its view to the caller's container once the SDK
 * reports the ad is showing. Price, load, click, skip, dismiss and error events are relayed to the
 * listener. loadSplash resets the dismiss flag, builds AdParams and posts the creation and load of
 * a UbixSplash. show() and destory() then act on that stored instance.
 */
package com.solnotec.mediations.ubix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evvolin.AdParams;
import com.evvolin.view.UbixAdListener;
import com.evvolin.view.splash.UbixSplash;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.splash.SplashAdapter;
import com.solnotec.adadapter.template.splash.SplashEventListener;
import com.solnotec.adadapter.template.splash.SplashUbixEventListener;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

public class UbixSplashAdapter extends SplashAdapter {
    /**
     * Assigned inside the UI-thread runnable, so show() and destory() see null until that runnable
     * has run.
     */
    private UbixSplash ubixSplash;
    /**
     * Lets onAdTimeOver send onAdDismiss at most once per load, and is reset at the start of each
     * loadSplash.
     */
    private boolean isDismiss = false;

    @Override
    public void loadSplash(final Activity activity, final int orginChildCount, UniteAdParams params, final ViewGroup container, SplashEventListener eventListener) {
        super.loadSplash(activity, orginChildCount, params, container, nativeSplashEventListener);
        isDismiss = false;
        // eventListener must be a SplashUbixEventListener or null, since the cast throws for any
        // other type.
        final SplashUbixEventListener listener = (SplashUbixEventListener) eventListener;
        final AdParams adParams = new AdParams.Builder()
                .setPlacementId(params.placementId) //广告位置id，必传
                .build();
        // UbixSplash is constructed and loaded on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ubixSplash = new UbixSplash(activity, adParams, new UbixAdListener() {
                    @Override
                    public void showAdError(int code, String errMsg) {
                        if (listener!=null){
                            listener.onError(new ErrorInfo(code,errMsg, SdkConfig.Platform.UBIX.toString(), "dataError"));
                        }
                    }

                    @Override
                    public void showAdBidPrice(long price) {
                        // The bid price doubles as the load signal: the price is reported first,
                        // then onAdLoadSuccess with the Ubix platform name.
                        if (listener!=null){
                            listener.showPrice(price);
                            listener.onAdLoadSuccess(SdkConfig.Platform.UBIX.toString());
                        }
                    }

                    @Override
                    public void onAdClicked(View view) {
                        if (listener!=null){
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view) {
                        // The view is added only while the activity is alive and the container
                        // still has orginChildCount children; if another view was added meanwhile,
                        // the counts differ and this ad is left out. After adding, the container
                        // is tagged with the platform name.
                        if (activity != null && !activity.isFinishing() && container.getChildCount()==orginChildCount) {
                            container.addView(view);
                            listener.onAdShow(view);

                            container.setTag(SdkConfig.Platform.UBIX.name());
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (listener!=null){
                            listener.onSplashAdSkip();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (listener!=null&&!isDismiss){
                            listener.onAdDismiss();
                            isDismiss=true;
                        }
                    }


                });
                ubixSplash.loadData();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        if (ubixSplash!=null)
        ubixSplash.showAd();

    }

    @Override
    public void destory() {
        if (ubixSplash!=null)
        ubixSplash.onDestroy();
    }

}

/*
 * Loads a Kuaishou splash ad for a placement and, once it arrives, places its view into the
 * caller's container. Load, click, exposure, skip, end and error events are relayed to a
 * SplashEventListener. loadSplash builds a scene from the placement id and starts an asynchronous
 * request. The load callback passes the ad to addView only if the activity is still alive and the
 * container still has its starting child count. addView then gets the ad's view, wires its
 * interaction callbacks to the listener and stretches the view to fill the container.
 */
package com.solnotec.mediations.ks;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.evvolin.util.ULog;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.splash.SplashAdapter;
import com.solnotec.adadapter.template.splash.SplashEventListener;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;
import com.solnotec.util.StringUtil;

public class KSSplashAdapter extends SplashAdapter {

    @Override
    public void loadSplash(final Activity context, final int orginChildCount, UniteAdParams params, final ViewGroup container, SplashEventListener nativeSplashEventListener) {
         super.loadSplash(context, orginChildCount, params, container,nativeSplashEventListener);
        try {
            //开屏广告场景
            final KsScene scene = new KsScene.Builder(StringUtil.getLongValue(params.placementId)).needShowMiniWindow(false).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String message) {
                    ULog.e("---------KS onError " + message);
                    if (nativeSplashEventListener != null) {
                        // Load failures carry the Kuaishou platform name and the "dataError" tag,
                        // which separates them from the "renderError" tag used once an ad view is
                        // being built or shown.
                        nativeSplashEventListener.onError(new ErrorInfo(code, message, SdkConfig.Platform.KUAISHOU.name(), "dataError"));
                    }
                }

                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                    Log.e("--------", "----KS addView " + (container.getChildCount() == orginChildCount));
                    if (nativeSplashEventListener != null) {
                        // Success is reported before the container check below, so the listener
                        // hears of a loaded ad even when that ad is then not shown.
                        nativeSplashEventListener.onAdLoadSuccess(SdkConfig.Platform.KUAISHOU.toString());

                    }
                    // The count comparison skips showing if anything was added to the container
                    // after the request began. For example, a container that started with 1 child
                    // and now has 2 is left as is, so this ad is not stacked on top. A finishing
                    // activity is skipped too.
                    if (context != null && !context.isFinishing() && container.getChildCount() == orginChildCount) {
                        addView(context, splashScreenAd,container, nativeSplashEventListener);

                    }

                }

            });

        } catch (Exception e) {
            // Any exception thrown while building the scene or starting the request becomes an
            // error with code -1. Appending "" turns a null message into the text "null" instead
            // of passing null on.
            if (nativeSplashEventListener != null) {
                nativeSplashEventListener.onError(new ErrorInfo(-1, e.getMessage() + "", SdkConfig.Platform.KUAISHOU.name(), "dataError"));

            }

        }


    }

    /**
     * Builds the view from the activity's base context and maps the SDK's show start, show end and
     * skip callbacks to exposure, dismiss and skip events.
     */
    private void addView(final Activity activity, KsSplashScreenAd ad, final ViewGroup mContentContainer, SplashEventListener listener) {
        View view = ad.getView(activity.getBaseContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            //正在安装tips弹框展现
            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onAdClicked() {
                if(listener!=null){
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                if (nativeSplashEventListener != null) {
                    nativeSplashEventListener.onError(new ErrorInfo(code, extra, SdkConfig.Platform.KUAISHOU.name(), "renderError"));
                }
            }

            @Override
            public void onAdShowEnd() {
                if(listener!=null){
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdShowStart() {
                if(listener!=null){
                    listener.onAdExposure();
                }
            }

            @Override
            public void onSkippedAd() {
                if(listener!=null){
                    listener.onSplashAdSkip();
                }
            }
        });
        // Layout params are read only after addView, because addView gives the view params from
        // the container when it has none, so they are non-null at this point.
        if (view != null) {
            mContentContainer.addView(view);
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        } else {
            // A null view from the SDK is reported as a render error with code -1.
            if (listener != null && nativeSplashEventListener != null) {
                nativeSplashEventListener.onError(new ErrorInfo(-1, "没有广告", SdkConfig.Platform.KUAISHOU.name(), "renderError"));
            }
        }
    }

    @Override
    public void destory() {

    }

}

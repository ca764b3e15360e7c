/*
 * Loads a JD splash ad and places its rendered view into a container supplied by the caller,
 * through the SplashAdapter template. loadSplash builds placement parameters, creates a JadSplash
 * whose callbacks forward events to the inherited nativeSplashEventListener, and starts loading;
 * destory releases the same JadSplash. Unlike the interstitial adapter, success is reported when
 * the SDK finishes loading, and a successful render only inserts the view without notifying the
 * listener. The orginChildCount argument is compared with the container's live child count to
 * decide whether the view is inserted.
 */
package com.solnotec.mediations.jd;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.splash.SplashAdapter;
import com.solnotec.adadapter.template.splash.SplashEventListener;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

public class JDTemplateSplashAdapter extends SplashAdapter {
    /**
     * Created in loadSplash and released in destory; it is null before loadSplash runs.
     */
    private JadSplash jadSplash;

    @Override
    public void loadSplash(Activity context, int orginChildCount,UniteAdParams params, ViewGroup container, SplashEventListener listener) {
        super.loadSplash(context, orginChildCount,params, container, listener);

        // tolerateTime and showTime from UniteAdParams become the SDK's tolerate time and skip
        // time.
        JadPlacementParams placementParams = new JadPlacementParams.Builder()
                .setPlacementId(params.placementId)
                .setSize(params.width, params.height)
                .setTolerateTime(params.tolerateTime)
                .setSkipTime(params.showTime)
                // 点击热区类型由服务端返回决定
                .setSplashAdClickAreaType(JadPlacementParams.ClickAreaType.SERVER.getType())
                .build();

        jadSplash = new JadSplash(context, placementParams, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
                // The price is read on load success before the listener is told; a null extra is
                // skipped.
                if (jadSplash.getJadExtra() != null) {
                    jadSplash.getJadExtra().getPrice();
                }

                if (nativeSplashEventListener != null) {
                    // nativeSplashEventListener is an inherited field, not the listener parameter,
                    // so every callback null-checks that field on its own.
                    nativeSplashEventListener.onAdLoadSuccess(SdkConfig.Platform.JINGMEI.toString());
                }
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                if (nativeSplashEventListener != null) {
                    nativeSplashEventListener.onError(new ErrorInfo(errorCode, errorMessage, SdkConfig.Platform.JINGMEI.name(), "dataError"));
                }
            }



            @Override
            public void onAdRenderSuccess(View view) {
                // Logs at error level whether the container still holds orginChildCount children,
                // followed by its current child count.
                Log.e("-----JD","--onAdRenderSuccess "+(container.getChildCount() == orginChildCount)+" "+container.getChildCount());
                // The view is tagged JD before the insertion check, so it carries the tag even
                // when it is not added.
                view.setTag("JD");
                // 仅在容器子View数未变化时添加，避免重复添加
                if (context != null && (!context.isFinishing()) && container.getChildCount() == orginChildCount) {
                    container.addView(view);
                }
            }
            @Override
            public void onAdRenderFailed(int errCode, String errMsg) {
                if (nativeSplashEventListener != null) {
                    // Render failures are labelled renderError, while load failures above use
                    // dataError.
                    nativeSplashEventListener.onError(new ErrorInfo(errCode, errMsg, SdkConfig.Platform.JINGMEI.name(), "renderError"));
                }
            }

            @Override
            public void onAdClicked() {
                if (nativeSplashEventListener != null) {
                    nativeSplashEventListener.onAdClicked();
                }
            }

            @Override
            public void onAdExposure() {
                if (nativeSplashEventListener != null) {
                    nativeSplashEventListener.onAdExposure();
                }
            }

            @Override
            public void onAdDismissed() {
                if (nativeSplashEventListener != null) {
                    nativeSplashEventListener.onAdDismiss();
                }
            }
        });
        // Loading starts only after the JadSplash and its listener are in place.
        jadSplash.loadAd();
    }

    @Override
    public void destory() {
       // Releases the JadSplash created in loadSplash.
       jadSplash.destroy();
    }
}

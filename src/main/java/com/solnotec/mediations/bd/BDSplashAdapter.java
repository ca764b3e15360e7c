/*
 * Loads a Baidu splash ad and shows it in the given container, passing its events on to the
 * inherited nativeSplashEventListener. loadSplash builds the SplashAd with fixed request extras
 * and starts loading, unless the activity is finishing. When the SDK reports the ad loaded, the
 * callback tags the container with the platform name and reports success. It then shows the ad
 * only if the activity is alive and the container's child count still equals the count the caller
 * passed in. destory releases the SDK ad and clears the field.
 */
package com.solnotec.mediations.bd;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.evvolin.util.ULog;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.splash.SplashAdapter;
import com.solnotec.adadapter.template.splash.SplashEventListener;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

public class BDSplashAdapter extends SplashAdapter {

    /**
     * Set in loadSplash and used by the loaded callback to show the ad. It is null after destory.
     */
    SplashAd splashAd;

    @Override
    public void loadSplash(Activity activity, int originCid, UniteAdParams adParams, ViewGroup viewGroup, SplashEventListener listener) {
        super.loadSplash(activity, originCid, adParams, viewGroup, listener);
        showLog("---------BD loadSplash ", "id " + adParams.placementId);
        SplashInteractionListener splashInteractionListener = new SplashInteractionListener() {

            @Override
            public void onLpClosed() {
                showLog("----BD---- ", " onLpClosed ");
            }

            @Override
            public void onAdDismissed() {
                showLog("----BD---- ", " onAdDismissed ");
                // Dismiss is forwarded through the listener field inherited from the base class,
                // which the base loadSplash call is expected to have set.
                if (nativeSplashEventListener != null) {
                    nativeSplashEventListener.onAdDismiss();
                }
            }

            @Override
            public void onADLoaded() {
                showLog("----BD---- ", " onADLoaded ");
                // The tag records which platform filled the container, before anything is shown in
                // it.
                viewGroup.setTag(SdkConfig.Platform.BAIDU.name());
                if (nativeSplashEventListener != null) {
                    nativeSplashEventListener.onAdLoadSuccess(SdkConfig.Platform.BAIDU.toString());
                }
                // The ad is shown only if the activity is alive and no other view has been added
                // since the caller recorded originCid. Otherwise only the load success is
                // reported.
                if (!activity.isFinishing() && viewGroup.getChildCount() == originCid) {
                    splashAd.show(viewGroup);
                }
            }

            @Override
            public void onAdFailed(String message) {
                showLog("--------BD onAdFailed ", "err " + message);
                if (nativeSplashEventListener != null) {
                    nativeSplashEventListener.onError(new ErrorInfo(-1, message, SdkConfig.Platform.BAIDU.toString(), "dataError"));
                }
            }

            @Override
            public void onAdPresent() {
                ULog.e("----BD----onAdPresent ");
                if (nativeSplashEventListener != null) {
                    nativeSplashEventListener.onAdExposure();
                }
            }

            @Override
            public void onAdClick() {
                ULog.e("----BD----onAdClick ");
                if (nativeSplashEventListener != null) {
                    nativeSplashEventListener.onAdClicked();
                }
            }
        };
        // The request extras come from getRequestParameters, so every splash request uses the same
        // options.
        splashAd = new SplashAd(activity, adParams.placementId, getRequestParameters().build(), splashInteractionListener);
        // No load starts for an activity that is already finishing, so no callbacks come.
        if(!activity.isFinishing()){
            splashAd.load();
        }
    }

    /**
     * Builds the fixed extras sent with every splash request: a timeout of "6000", download-info
     * display, the region-click and region-display options, and the dialog frame option.
     */
    private RequestParameters.Builder getRequestParameters() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        builder.addExtra("timeout", "6000");
        builder.addExtra("displayDownloadInfo", "true");
        builder.addExtra("region_click", "false");
        builder.addExtra("display_region", "true");
        builder.addExtra("use_dialog_frame","true");
        return builder;
    }

    @Override
    public void destory() {
        if (splashAd != null) {
            splashAd.destroy();
        }
        // The field is cleared after destroy, so a second destory call does nothing.
        splashAd = null;
    }
}

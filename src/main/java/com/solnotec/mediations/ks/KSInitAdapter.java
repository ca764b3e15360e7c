/*
 * Initializes the KsAdSDK from the fields of SDKInitConfig, adding a fixed night-theme style asset
 * name. Any exception from initialization is caught and printed, so initAd always returns
 * normally.
 */
package com.solnotec.mediations.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.solnotec.adadapter.SDKInitConfig;
import com.solnotec.adadapter.init.InitAdapter;
import com.solnotec.adadapter.init.InitCallbackListener;

public class KSInitAdapter extends InitAdapter {
    @Override
    public void initAd(Context context, SDKInitConfig sdkInitConfig, InitCallbackListener listener) {
        try {
            // SdkConfig here is com.kwad.sdk.api.SdkConfig, the SDK's builder, not the
            // com.solnotec.pb.api.SdkConfig used for platform names in the other adapters.
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(sdkInitConfig.appId)
                    .appName(sdkInitConfig.appName)
                    .appKey(sdkInitConfig.appKey)
                    .appWebKey(sdkInitConfig.appWebKey)
                    .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml")
                    .showNotification(sdkInitConfig.showNotification)
                    .debug(sdkInitConfig.debug)
                    .build());

        } catch (Exception e) {
            // The error is only printed; the caller gets no error signal from this method.
            e.printStackTrace();
        }
    }
}

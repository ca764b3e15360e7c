// Stand-in for the Ubix ad SDK entry point (com.evvolin.UbixAdManger): launching always succeeds
// and turns the SDK on (AdRequestManager.sdkStatus 1).
package com.evvolin;

import android.content.Context;

import com.evvolin.network.AdRequestManager;
import com.evvolin.view.AdLoadCallbackListener;

import standin.ads.AdStandIns;

public class UbixAdManger {
    private static final UbixAdManger instance = new UbixAdManger();

    public static UbixAdManger getInstance(Context context) {
        return instance;
    }

    public void lanuchSDK(Context context, String appId, AdLoadCallbackListener listener) {
        retryLanuchSDK(listener);
    }

    public void retryLanuchSDK(AdLoadCallbackListener listener) {
        AdStandIns.post(() -> {
            AdRequestManager.sdkStatus = 1;
            listener.onSuccess();
        });
    }
}

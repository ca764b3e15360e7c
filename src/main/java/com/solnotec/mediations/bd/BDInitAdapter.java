package com.solnotec.mediations.bd;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.solnotec.adadapter.SDKInitConfig;
import com.solnotec.adadapter.init.InitAdapter;
import com.solnotec.adadapter.init.InitCallbackListener;

/**
 * Starts the Baidu ad SDK with the app id from the mediation config; InitManger loads it by name.
 */
public class BDInitAdapter extends InitAdapter {
    @Override
    public void initAd(Context context, SDKInitConfig sdkInitConfig, InitCallbackListener listener) {
        new BDAdConfig.Builder()
                .setAppName(sdkInitConfig.appName)
                .setAppsid(sdkInitConfig.appId)
                .build(context)
                .init();
    }
}

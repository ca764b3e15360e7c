/*
 * Starts the ad SDK for the whole app: initAd copies the app id and debug flag from the shared
 * init config into an SDK config and passes it, with the application context, to the SDK's init
 * call.
 */
package com.solnotec.mediations.jd;

import android.app.Application;
import android.content.Context;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.solnotec.adadapter.SDKInitConfig;
import com.solnotec.adadapter.init.InitAdapter;
import com.solnotec.adadapter.init.InitCallbackListener;

public class JDInitAdapter extends InitAdapter {
    @Override
    public void initAd(Context context, SDKInitConfig sdkInitConfig,
            InitCallbackListener initCallbackListener) {
        // The app id and the log switch come straight from sdkInitConfig, and null is passed as
        // the custom controller, so no controller of our own is set.
        JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                //【必须初始化】
                .setAppId(sdkInitConfig.appId)
                //是否允许日志输出
                .setEnableLog(sdkInitConfig.debug)
                //【可选】定义自己的控制器
                .setCustomController(null)
                .build();
        JadYunSdk.init((Application) context.getApplicationContext(), config);
    }

}

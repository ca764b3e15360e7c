// Stand-in for the JD ad SDK entry point (com.jd.ad.sdk.JadYunSdk): init only records the config.
package com.jd.ad.sdk;

import android.app.Application;

public class JadYunSdk {
    static JadYunSdkConfig config;

    public static void init(Application application, JadYunSdkConfig sdkConfig) {
        config = sdkConfig;
    }
}

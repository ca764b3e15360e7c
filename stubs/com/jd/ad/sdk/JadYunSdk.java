// Stand-in for the JD ad SDK entry point (com.jd.ad.sdk.JadYunSdk): nothing to start.
package com.jd.ad.sdk;

import android.app.Application;

public class JadYunSdk {
    public static void init(Application application, JadYunSdkConfig sdkConfig) {
    }
}

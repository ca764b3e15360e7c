// Stand-in for the Kuaishou ad SDK entry point (com.kwad.sdk.api.KsAdSDK): init only records the config.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();
    static SdkConfig config;

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}

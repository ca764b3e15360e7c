// Stand-in for the Kuaishou ad SDK entry point (com.kwad.sdk.api.KsAdSDK): nothing to start.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();
    public static void init(Context context, SdkConfig sdkConfig) {
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}

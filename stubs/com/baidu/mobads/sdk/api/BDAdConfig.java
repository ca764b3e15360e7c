// Stand-in for the Baidu ad SDK init config (com.baidu.mobads.sdk.api.BDAdConfig): init only records the app id.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    static String appsid;
    private String pendingAppsid;

    public void init() {
        appsid = pendingAppsid;
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            config.pendingAppsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }
}

// Stand-in for the JD SDK init config (com.jd.ad.sdk.JadYunSdkConfig).
package com.jd.ad.sdk;

public class JadYunSdkConfig {
    public String appId;

    public static class Builder {
        private final JadYunSdkConfig config = new JadYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            return this;
        }

        public Builder setCustomController(Object controller) {
            return this;
        }

        public JadYunSdkConfig build() {
            return config;
        }
    }
}

// Stand-in for the JD SDK init config (com.jd.ad.sdk.JadYunSdkConfig).
package com.jd.ad.sdk;

public class JadYunSdkConfig {
    public static class Builder {
        /**
         * Each setter here drops its value, unlike the JD config builder.
         */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            return this;
        }

        public Builder setCustomController(Object controller) {
            return this;
        }

        public JadYunSdkConfig build() {
            return new JadYunSdkConfig();
        }
    }
}

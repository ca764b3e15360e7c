/*
 * Plain holder for SDK start-up settings. Builder.build copies every builder field one to one with
 * no defaults or checks, so strings that were never set stay null and flags stay false.
 */
package com.solnotec.adadapter;

public class SDKInitConfig {
    /**
     * 广告集成平台所申请的appkey，请保持正确
     */
    public String appKey;
    public String appWebKey;
    /**
     * 广告集成平台所申请的appid，请保持正确
     */
    public String appId;
    public String appName;
    /**
     * 设置debug模式
     */
    public boolean debug;
    /**
     * 设置是否首页通知栏有广告通知栏
     */
    public boolean showNotification;

    public static class Builder {
        /**
         * 广告集成平台所申请的appkey，请保持正确
         */
        private String appKey;
        /**
         * 广告集成平台所申请的appid，请保持正确
         */
        private String appId;
        /**
         * 设置debug模式
         */
        private boolean debug;
        /**
         * 设置是否首页通知栏有广告通知栏
         */
        private boolean showNotification;
        /**
         * Public, unlike the other builder fields, so it can also be assigned directly instead of
         * through setAppName.
         */
        public String mAppName;
        private String mAppWebKey;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }


        public Builder setAppName(String appName) {
            this.mAppName = appName;
            return this;
        }


        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setshowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder setAppWebKey(String mAppWebKey) {
            this.mAppWebKey = mAppWebKey;
            return this;
        }

        /**
         * Each call creates a new config, so one builder can produce several, and later setter
         * calls leave configs already built unchanged.
         */
        public SDKInitConfig build() {
            SDKInitConfig config = new SDKInitConfig();
            config.appKey = appKey;
            config.appName = mAppName;
            config.appId = appId;
            config.debug = debug;
            config.showNotification = showNotification;
            config.appWebKey = mAppWebKey;
            return config;
        }
    }
}

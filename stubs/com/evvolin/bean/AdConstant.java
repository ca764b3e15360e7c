// Stand-in for the Ubix SDK's global ad settings (com.evvolin.bean.AdConstant).
package com.evvolin.bean;

public class AdConstant {
    public static final AdSetting adSetting = new AdSetting();

    public static class AdSetting {
        public String userId = "UNKNOWN";
        public int age = 0;
        public String publisherId = "UNKNOWN";
    }
}

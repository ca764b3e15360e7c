/*
 * Holds global ad settings: one shared UbixAdSetting, a mutable app id and collect status, and
 * fixed placement ids per ad network, plus ad-type and error-type codes.
 */
package com.solnotec.bean;

import com.solnotec.UbixAdSetting;

public class AdConstant {
    /**
     * Built once at class load with the builder's default values; every class that reads it shares
     * this one instance.
     */
    public static UbixAdSetting adSetting=new UbixAdSetting.Builder().build();//全局设置广告参数
    public static String appId="";
    public static final int collectClose=2;
    /**
     * Mutable, unlike collectClose; it starts at 1, so it does not equal collectClose (2) until
     * something assigns it.
     */
    public static int collectStatus=1;
    public static final String sdkVersion="12102.0";
    public static final String bdAppId="BD_APP_ID_PLACEHOLDER";
    public static final String bdBannerId="2532";
    public static final String bdfeedId="8126";
    public static final String bdInterId="2403633";
    public static final String bdRewardId="5989414";
    public static final String bdTemplateSplashId="2058622";
    public static final String bdFullvideoId="7339862";
    public static final String jdAppId="JD_APP_ID_PLACEHOLDER";
    public static final String jdBannerId="2532";
    public static final String jdFeedId="8126";
    public static final String jdTemplateSplashId="2525";
    public static final String jdInterId="2534";
    public static final String ksAppKey = "KS_APP_KEY_PLACEHOLDER";
    public static final String ksAppWBKey = "KS_APP_WB_KEY_PLACEHOLDER";
    public static final String adTypeSplash="1";
    public static final long  ksSplashId=4000000042L;
    public static final long  ksNativeFeedImg=90009004L;
    public static final long  ksNativeFeedVideo=4000000021L;
    /**
     * The final keyword only fixes the array reference, so its eight ids can still be overwritten
     * in place.
     */
    public final static long[] ksFeedId = new long[]{4000000001L,4000000002L,4000000003L,4000000004L,4000000005L,4000000006L,4000000047L,4000000048L};
    public static final String adTypeFeed="2";
    public static final long  ksVideoId =90009002L;
    public static final long  ksInterstitialId =4000000276L;
    public static final long  ksRewardId=90009001L;
    public static final long  ksDrawId=4000000020L;
    public static final int sdkOpen=1;
    public static final int sdkClose=2;

    /**
     * The string constants adTypeSplash "1" and adTypeFeed "2" have the same numbers as splash and
     * feed here, but as strings.
     */
    public interface ADType{
        int splash=1;//开屏
        int feed=2;//信息流
        int reward=3;//激励
        int  banner=4;//banner
        int  interstitial=5;//插屏
        int  fullvideo=6;//全屏
    }
    /**
     * Its strings have the same type as ErrorInfo.errorType.
     */
    public interface ErrorType{
        String dataError="dataError";
        String renderError="renderError";

    }

}

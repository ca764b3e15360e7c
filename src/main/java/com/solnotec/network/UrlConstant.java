/*
 * Builds the SDK endpoint URLs. The ad.mediation.url system property, read once when the class
 * loads, replaces the host of baseUrl and aiTrackUrl.
 */
package com.solnotec.network;

import android.text.TextUtils;

public class UrlConstant {
    // -Dad.mediation.url=http://127.0.0.1:<port> points init and tracking at another server
    public static final String baseUrl = System.getProperty("ad.mediation.url", "http://mdt.adsdk.example") + "/mob/mediation/";
    public static final String baseMediationUrl = "https://e.adsdk.example/mob/mediation/wharf?p=";


    public static String getAdUrl2 = "";

    public static final String getAd = "v1/endpoint";

    public static String aiTrackUr2 = "";
    public static final String aiTrackUrl = System.getProperty("ad.mediation.url", "https://sdk-data.adsdk.example") + "/md";

    public static final String initSdk = "init";

    /**
     * With ak "k1", this returns baseUrl + "init?sv=12102.0&ak=k1".
     */
    public static String getSdkInitUrl(String ak) {
        return baseUrl + initSdk + "?sv=12102.0" + "&ak=" + ak;
    }

    public static String getMediationTrackUrl(String ak) {
        return baseMediationUrl + initSdk + "?sv=12102.0" + "&ak=" + ak;
    }

    public static String getAiTrackUrl() {
        // A non-empty aiTrackUr2 overrides the default aiTrackUrl.
        return TextUtils.isEmpty(aiTrackUr2) ? aiTrackUrl : aiTrackUr2;
    }
}

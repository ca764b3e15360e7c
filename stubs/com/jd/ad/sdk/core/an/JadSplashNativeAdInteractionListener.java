// Stand-in for the JD self-rendered splash events (com.jd.ad.sdk.core.an.JadSplashNativeAdInteractionListener).
package com.jd.ad.sdk.core.an;

public interface JadSplashNativeAdInteractionListener extends JadNativeAdInteractionListener {
    void nativeAdForSplashCountdown(JadNativeAd ad, int skipCountDown);
}

// Stand-in for the Baidu interstitial callback (com.baidu.mobads.sdk.api.InterstitialAdListener).
package com.baidu.mobads.sdk.api;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}

// Stand-in for the Baidu splash callback (com.baidu.mobads.sdk.api.SplashInteractionListener).
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String error);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onLpClosed();
}

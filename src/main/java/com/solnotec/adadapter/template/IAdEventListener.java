package com.solnotec.adadapter.template;

import com.solnotec.adadapter.IBaseListener;

/**
 * Template ad callbacks (banner, interstitial); platform is the SdkConfig.Platform name.
 */
public interface IAdEventListener extends IBaseListener {
    void onAdLoadSuccess(String platform);

    void onAdClicked();

    void onAdDismiss();

    void onAdExposure();
}

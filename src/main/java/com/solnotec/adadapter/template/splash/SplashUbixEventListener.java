package com.solnotec.adadapter.template.splash;

import android.view.View;

/**
 * Ubix bids first: its price arrives before the ad is shown.
 */
public interface SplashUbixEventListener extends SplashEventListener {
    void showPrice(long price);

    void onAdShow(View view);
}

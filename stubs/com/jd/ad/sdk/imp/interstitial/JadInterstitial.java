// Stand-in for the JD template interstitial (com.jd.ad.sdk.imp.interstitial.JadInterstitial):
// loads like JadTemplateAd; showInterstitialAd opens it as a dialog, dismissing it closes the ad.
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadTemplateAd;
import com.jd.ad.sdk.work.JadPlacementParams;

import standin.ads.AdStandIns;

public class JadInterstitial extends JadTemplateAd {
    public JadInterstitial(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener, "interstitial");
    }

    public void showInterstitialAd(Activity activity) {
        AdStandIns.showFullScreen(activity, label(), AdStandIns.JD, listener::onAdExposure,
                listener::onAdClicked, listener::onAdDismissed);
    }
}

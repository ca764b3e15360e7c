// Stand-in for a Kuaishou splash ad (com.kwad.sdk.api.KsSplashScreenAd): a labelled view that
// reports its start when shown, a click, a skip on long click, and its end after 5 seconds.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.ads.AdStandIns;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public View getView(Context context, SplashScreenAdInteractionListener l) {
        return AdStandIns.adView(context, "Kuaishou splash ad " + posId, AdStandIns.KS, () -> {
            l.onAdShowStart();
            AdStandIns.postDelayed(l::onAdShowEnd, 5000);
        }, l::onAdClicked, l::onSkippedAd);
    }
}

// Shared part of the JD template ad stand-ins (JadSplash, JadBanner, JadFeed, JadInterstitial):
// loadAd answers on the main thread (no fill for placement id 0), then renders a labelled view that
// reports exposure when shown, clicks, and a close on long click.
package com.jd.ad.sdk.imp;

import android.app.Activity;

import com.jd.ad.sdk.work.JadExtra;
import com.jd.ad.sdk.work.JadPlacementParams;

import standin.ads.AdStandIns;

public abstract class JadTemplateAd {
    protected final Activity activity;
    protected final JadPlacementParams params;
    protected final JadListener listener;
    private final String kind;

    protected JadTemplateAd(Activity activity, JadPlacementParams params, JadListener listener, String kind) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    protected String label() {
        return "JD " + kind + " ad " + params.getPlacementId();
    }

    public void loadAd() {
        AdStandIns.post(() -> {
            if (AdStandIns.noFill(params.getPlacementId())) {
                listener.onAdLoadFailed(AdStandIns.NO_FILL, AdStandIns.NO_FILL_MSG);
                return;
            }
            listener.onAdLoadSuccess();
            listener.onAdRenderSuccess(AdStandIns.adView(activity, label(), AdStandIns.JD,
                    listener::onAdExposure, listener::onAdClicked, listener::onAdDismissed));
        });
    }

    public JadExtra getJadExtra() {
        return new JadExtra(200);
    }

    public void destroy() {
    }
}

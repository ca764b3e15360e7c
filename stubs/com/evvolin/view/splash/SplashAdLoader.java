// Stand-in for the Ubix splash renderer (com.evvolin.view.splash.SplashAdLoader): hands a labelled
// view to onAdShow, reports clicks, a skip on long click, and the time-over after 5 seconds.
package com.evvolin.view.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvolin.view.UbixAdListener;

import standin.ads.AdStandIns;

public class SplashAdLoader {
    public static class AdView {
        private final TextView view;

        AdView(TextView view) {
            this.view = view;
        }

        public void onDestroy() {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private AdView adView;

    public void load(Activity activity, String placementId, String creative, String requestId, int cr, UbixAdListener l) {
        TextView[] view = new TextView[1];
        view[0] = AdStandIns.adView(activity, creative, AdStandIns.UBIX,
                () -> AdStandIns.postDelayed(l::onAdTimeOver, 5000), () -> l.onAdClicked(view[0]), l::onAdSkip);
        adView = new AdView(view[0]);
        AdStandIns.post(() -> l.onAdShow(view[0]));
    }

    public AdView getAdView() {
        return adView;
    }
}

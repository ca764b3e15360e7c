// Stand-in for a Kuaishou draw (vertical video) ad (com.kwad.sdk.api.KsDrawAd): a labelled view
// that starts playing when shown and reports clicks.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.ads.AdStandIns;

public class KsDrawAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final long posId;
    private AdInteractionListener listener;

    KsDrawAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        return AdStandIns.adView(context, "Kuaishou draw video " + posId, AdStandIns.KS, () -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }, () -> listener.onAdClicked(), null);
    }
}

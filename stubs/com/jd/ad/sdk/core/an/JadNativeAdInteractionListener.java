// Stand-in for the JD self-rendering ad events (com.jd.ad.sdk.core.an.JadNativeAdInteractionListener).
package com.jd.ad.sdk.core.an;

import android.view.View;

public interface JadNativeAdInteractionListener {
    void nativeAdDidClick(JadNativeAd ad, View view);

    void nativeAdDidClose(JadNativeAd ad, View view);

    void nativeAdBecomeVisible(JadNativeAd ad);
}

// Stand-in for a JD self-rendered ad (com.jd.ad.sdk.core.an.JadNativeAd): the registered views
// report exposure, clicks, and a close on long click of the ad view; a splash also counts down
// and closes after its skip time.
package com.jd.ad.sdk.core.an;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.work.JadExtra;

import java.util.Collections;
import java.util.List;

import standin.ads.AdStandIns;

public class JadNativeAd {
    private final JadNativeSlot slot;
    private final String kind;

    public JadNativeAd(JadNativeSlot slot, String kind) {
        this.slot = slot;
        this.kind = kind;
    }

    /**
     * Null here, where the JD SDK gives its logo bitmap.
     */
    public static Bitmap getLogo() {
        return null;
    }

    public List<JadMaterialData> getDataList() {
        return Collections.singletonList(new JadMaterialData("JD " + kind + " ad " + slot.getPlacementId()));
    }

    /**
     * A fixed price of 200 for every ad, where the JD SDK reports each ad's own price.
     */
    public JadExtra getJadExtra() {
        return new JadExtra(200);
    }

    public void registerNativeView(Context context, ViewGroup adView, List<View> clickViews, List<View> creativeViews,
                                   JadNativeAdInteractionListener l) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> l.nativeAdDidClick(this, v));
        }
        adView.setOnLongClickListener(v -> {
            l.nativeAdDidClose(this, v);
            return true;
        });
        AdStandIns.post(() -> l.nativeAdBecomeVisible(this));
        if (l instanceof JadSplashNativeAdInteractionListener) {
            int seconds = Math.max(1, slot.getSkipTime());
            AdStandIns.post(() -> ((JadSplashNativeAdInteractionListener) l).nativeAdForSplashCountdown(this, seconds));
            AdStandIns.postDelayed(() -> l.nativeAdDidClose(this, adView), seconds * 1000L);
        }
    }

    public void destroy() {
    }
}

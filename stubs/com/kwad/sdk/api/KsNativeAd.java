// Stand-in for a Kuaishou self-rendered ad (com.kwad.sdk.api.KsNativeAd): plain material, and the
// registered views report exposure and clicks.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.ads.AdStandIns;

public class KsNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    private final long posId;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    /**
     * Material is fixed: the same eCPM and types for every ad, empty video and app fields, and
     * null logo, cover and video view, where the SDK returns each ad's own material.
     */
    public int getECPM() {
        return 100;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage("https://ks.adsdk.example/" + posId + ".png"));
    }

    public String getActionDescription() {
        return "Kuaishou native ad " + posId;
    }

    public String getAdDescription() {
        return "Kuaishou native ad";
    }

    public Bitmap getSdkLogo() {
        return null;
    }

    public int getMaterialType() {
        return 2;
    }

    public int getInteractionType() {
        return 2;
    }

    public String getVideoUrl() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public KsImage getVideoCoverImage() {
        return null;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener l) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> l.onAdClicked(v, this));
        }
        AdStandIns.post(() -> l.onAdShow(this));
    }
}

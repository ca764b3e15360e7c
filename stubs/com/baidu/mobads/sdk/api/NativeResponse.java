// Stand-in for a Baidu self-rendered ad (com.baidu.mobads.sdk.api.NativeResponse): plain material;
// the registered click views report clicks, and exposure follows registration.
package com.baidu.mobads.sdk.api;

import android.view.View;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ads.AdStandIns;

public class NativeResponse {
    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    private final String placementId;

    NativeResponse(String placementId) {
        this.placementId = placementId;
    }

    public List<String> getMultiPicUrls() {
        return null;
    }

    public String getImageUrl() {
        return "https://baidu.adsdk.example/" + placementId + ".png";
    }

    public String getTitle() {
        return "Baidu native ad " + placementId;
    }

    public String getDesc() {
        return "Baidu self-rendered ad";
    }

    public String getVideoUrl() {
        return "";
    }

    public String getActButtonString() {
        return "查看详情";
    }

    public int getAdActionType() {
        return 1;
    }

    public String getAdLogoUrl() {
        return "";
    }

    public String getAdMaterialType() {
        return "normal";
    }

    public String getAppVersion() {
        return "";
    }

    public long getAppSize() {
        return 0;
    }

    public String getBrandName() {
        return "Baidu";
    }

    public int getContainerHeight() {
        return 0;
    }

    public int getContainerWidth() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public int getDownloadStatus() {
        return 0;
    }

    public Map<String, String> getExtras() {
        return new HashMap<>();
    }

    public String getIconUrl() {
        return "";
    }

    public String getPublisher() {
        return "";
    }

    public WebView getWebView() {
        return null;
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        // In this stub, exposure is posted as soon as the views are registered, whether or not
        // they are visible; the Baidu SDK reports exposure only once the ad is actually shown on
        // screen.
        AdStandIns.post(listener::onADExposed);
    }
}

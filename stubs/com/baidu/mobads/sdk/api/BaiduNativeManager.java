// Stand-in for the Baidu self-rendering loader (com.baidu.mobads.sdk.api.BaiduNativeManager): a
// feed load answers on the main thread with one ad, or no ad for placement id 0.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.ads.AdStandIns;

public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final String placementId;

    public BaiduNativeManager(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        AdStandIns.post(() -> {
            if (AdStandIns.noFill(placementId)) listener.onNoAd(AdStandIns.NO_FILL, AdStandIns.NO_FILL_MSG);
            else listener.onNativeLoad(Collections.singletonList(new NativeResponse(placementId)));
        });
    }
}

// Stand-in for the Kuaishou ad loader (com.kwad.sdk.api.KsLoadManager): every load answers on the
// main thread with adNum ads, or with an error when the placement id is 0 (no fill).
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import standin.ads.AdStandIns;

public class KsLoadManager {
    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onRequestResult(int adNumber);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);

        void onRequestResult(int adNumber);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onRequestResult(int adNumber);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    private interface ErrorCallback {
        void onError(int code, String msg);
    }

    /**
     * This gives exactly adNum ads and never calls onRequestResult, while the Kuaishou loader may
     * return fewer ads and reports their count through onRequestResult.
     */
    private static <T> void answer(KsScene scene, ErrorCallback error, Supplier<T> ad, Consumer<List<T>> load) {
        AdStandIns.post(() -> {
            if (AdStandIns.noFill(scene.posId)) {
                error.onError(AdStandIns.NO_FILL, AdStandIns.NO_FILL_MSG);
                return;
            }
            List<T> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) ads.add(ad.get());
            load.accept(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
        answer(scene, l::onError, () -> new KsSplashScreenAd(scene.posId), ads -> l.onSplashScreenAdLoad(ads.get(0)));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener l) {
        answer(scene, l::onError, () -> new KsNativeAd(scene.posId), l::onNativeAdLoad);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        answer(scene, l::onError, () -> new KsRewardVideoAd(scene.posId), l::onRewardVideoAdLoad);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) {
        answer(scene, l::onError, () -> new KsInterstitialAd(scene.posId), l::onInterstitialAdLoad);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
        answer(scene, l::onError, () -> new KsFullScreenVideoAd(scene.posId), l::onFullScreenVideoAdLoad);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener l) {
        answer(scene, l::onError, () -> new KsDrawAd(scene.posId), l::onDrawAdLoad);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener l) {
        answer(scene, l::onError, () -> new KsFeedAd(scene.posId), l::onFeedAdLoad);
    }
}

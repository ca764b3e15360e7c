/*
 * Loads up to five draw video ads for one placement through the KsAdSDK load manager, turns each
 * ad into a View built against the caller's Activity, and hands all the views to the
 * DrawEventListener in a single onAdSuccess call. Each ad gets its own interaction listener, and
 * every one of them forwards click, exposure and playback events to that same DrawEventListener,
 * so the listener cannot tell which view an event came from. Load failures reach the listener as
 * an ErrorInfo tagged with the KUAISHOU platform name and "dataError".
 */
package com.solnotec.mediations.ks;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.drawvideo.DrawEventListener;
import com.solnotec.adadapter.template.drawvideo.DrawVideoAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;
import com.solnotec.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class KSDrawVideoAdapter extends DrawVideoAdapter {

    @Override
    public void loadAd(Activity context, UniteAdParams uniteAdParams, final DrawEventListener listener) {
        // The base class receives the same activity, params and listener before the SDK request is
        // started.
        super.loadAd(context, uniteAdParams, listener);

        // The String placementId is converted with StringUtil.getLongValue, and adNum(5) asks the
        // SDK for five ads in one request; the list length in onDrawAdLoad depends on what the SDK
        // returns.
        KsScene scene = new KsScene.Builder(StringUtil.getLongValue(uniteAdParams.placementId))
                .adNum(5)
                .build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onError(new ErrorInfo(code, msg, SdkConfig.Platform.KUAISHOU.name(), "dataError"));
                }
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> adList) {
                // A null list goes through this callback's own onError with code -1, so the caller
                // sees the same dataError shape as an SDK failure; an empty list is not caught
                // here and yields onAdSuccess with an empty view list.
                if (adList == null) {
                    onError(-1, "没有广告");
                    return;
                }
                List<View> views = new ArrayList<>();

                for (int i = 0; i < adList.size(); i++) {
                    KsDrawAd drawAd = adList.get(i);

                    // The view is built with the Activity captured from loadAd, and views keeps
                    // adList's order, so views.get(i) belongs to adList.get(i).
                    View view = drawAd.getDrawView(context);
                    views.add(view);
                    // The SDK's onAdShow is reported as onAdExposure; the other callbacks map one
                    // to one onto DrawEventListener methods.
                    drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (listener != null) {
                                listener.onAdExposure();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            if (listener != null) {
                                listener.onVideoPlayStart();
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            if (listener != null) {
                                listener.onVideoPlayPause();
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            if (listener != null) {
                                listener.onVideoPlayResume();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            if (listener != null) {
                                listener.onVideoPlayEnd();
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            if (listener != null) {
                                listener.onVideoPlayError();
                            }
                        }
                    });
                }

                // Success is reported once, after every ad has a view and an interaction listener.
                if (listener != null) {
                    listener.onAdSuccess(views);
                }
            }
        });
    }

    /**
     * No ad objects are kept in fields, so there is nothing to release here.
     */
    @Override
    public void destory() {

    }
}

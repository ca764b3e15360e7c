/*
 * Requests a batch of Kuaishou template feed ads and returns their ready-made views to a
 * LoadFeedEventListener in one onAdRenderSuccess call. loadFeed builds a scene from the placement
 * id and the requested ad count. The asynchronous load callback turns each non-null ad into a view
 * and attaches a listener that forwards click, show and dislike events. Load errors and a missing
 * ad list both reach the listener's onError.
 */
package com.solnotec.mediations.ks;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.feed.FeedAdapter;
import com.solnotec.adadapter.template.feed.LoadFeedEventListener;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;
import com.solnotec.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class KSTemplateFeedAdapter extends FeedAdapter {


    @Override
    public void loadFeed(final Activity context, UniteAdParams adParams, final LoadFeedEventListener listener) {
        super.loadFeed(context, adParams, listener);
        // A negative parsed placement id ends the call here, before any request is made and
        // without any listener callback.
        if(StringUtil.getLongValue(adParams.placementId)<0){
            return;
        }
        final KsScene scene = new KsScene.Builder(StringUtil.getLongValue(adParams.placementId))
                .adNum(adParams.adNum).build();
        //获取单例adManager
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onError(new ErrorInfo(code, msg, SdkConfig.Platform.KUAISHOU.name(), "dataError"));
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if (list == null) {
                    // A null list goes through this listener's own onError with code -1, so the
                    // caller receives it as a "dataError".
                    onError(-1, "没有广告");
                    return;
                }
                List<View> adViewList = new ArrayList<>();
                // Null entries are skipped, so the view list can be shorter than the ad list;
                // three ads with one null yield two views. An empty list still leads to
                // onAdRenderSuccess with no views.
                for (KsFeedAd ad : list) {
                    if (ad == null) {
                        continue;
                    }

                    adViewList.add(ad.getFeedView(context));
                    ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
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
                        public void onDislikeClicked() {
                            // Tapping dislike is reported to the caller as a dismissal.
                            if (listener != null) {
                                listener.onAdDismiss();
                            }
                        }
                    });
                }
                if (listener != null) {
                    listener.onAdRenderSuccess(adViewList);
                }
            }
        });
    }

    @Override
    public void destory() {

    }


}

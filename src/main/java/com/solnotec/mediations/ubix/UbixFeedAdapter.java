/*
 * Loads one Ubix feed ad and hands its view, bid price and events to the caller's listener.
 * loadFeed builds AdParams from the placement id and creates a UbixFeed whose load listener
 * handles the result, then starts the request with load(). On success the ad view is wrapped in a
 * single-item list. An action listener forwards show, close and item-click events.
 */
package com.solnotec.mediations.ubix;

import android.app.Activity;
import android.view.View;

import com.evvolin.AdParams;
import com.evvolin.view.feed.IUbixFeedAd;
import com.evvolin.view.feed.UbixFeed;
import com.evvolin.view.feed.UbixFeedActionListener;
import com.evvolin.view.feed.UbixFeedLoadListener;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.feed.FeedAdapter;
import com.solnotec.adadapter.template.feed.LoadFeedEventListener;
import com.solnotec.adadapter.template.feed.LoadFeedUbixEventListener;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class UbixFeedAdapter extends FeedAdapter {
    @Override
    public void loadFeed(final Activity activity, UniteAdParams params, final LoadFeedEventListener feedEventListener) {
        super.loadFeed(activity, params, feedEventListener);
        // The listener must be a LoadFeedUbixEventListener or null, because the cast throws
        // ClassCastException for any other type. The narrower type is needed for showPrice and the
        // no-argument onAdLoadSuccess.
        final LoadFeedUbixEventListener ubixEventListener = (LoadFeedUbixEventListener) feedEventListener;
        AdParams adParams = new AdParams.Builder()
                .setPlacementId(params.placementId) //广告位置id，必传
                .build();
        UbixFeed feed = new UbixFeed(activity, adParams, new UbixFeedLoadListener() {
            @Override
            public void onFailure(int code, String error) {
                if (feedEventListener != null) {
                    // Load failures here are tagged "renderError" rather than "dataError".
                    feedEventListener.onError(new ErrorInfo(code, error, SdkConfig.Platform.UBIX.name(), "renderError"));
                }
            }

            @Override
            public void loadSucess(IUbixFeedAd ad) {
                // The list always holds exactly one view, since each success delivers a single ad.
                List<View> adList = new ArrayList<>();

                adList.add(ad.getView());
                ad.setUbixFeedActionListener(new UbixFeedActionListener() {
                    @Override
                    public void onAdShow() {
                        if (feedEventListener != null) {
                            feedEventListener.onAdExposure();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        if (feedEventListener != null) {
                            feedEventListener.onAdDismiss();
                        }
                    }

                    @Override
                    public void onAdItemClick() {
                        if (ubixEventListener != null) {
                            ubixEventListener.onAdClicked();
                        }
                    }
                });
                if (ubixEventListener != null) {
                    // The bid price is reported first, then load success, then the rendered views.
                    ubixEventListener.showPrice(ad.getBidPrice());
                    ubixEventListener.onAdLoadSuccess();
                    ubixEventListener.onAdRenderSuccess(adList);
                }
            }
        });
        // The request starts only here, after the UbixFeed and its load listener have been built.
        feed.load();

    }

    @Override
    public void destory() {

    }

}

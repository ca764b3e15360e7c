// Stand-in for the Ubix template feed loader (com.evvolin.view.feed.UbixFeed): load answers on the
// main thread with one ad bidding Ad.PRICE (no fill for placement id 0); the ad is a labelled view
// that reports exposure when shown, clicks, and a close on long click.
package com.evvolin.view.feed;

import android.app.Activity;
import android.view.View;

import com.evvolin.AdParams;
import com.evvolin.pb.api.Ad;

import standin.ads.AdStandIns;

public class UbixFeed {
    private final Activity activity;
    private final AdParams params;
    private final UbixFeedLoadListener listener;

    public UbixFeed(Activity activity, AdParams params, UbixFeedLoadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        AdStandIns.post(() -> {
            if (AdStandIns.noFill(params.placementId)) {
                listener.onFailure(AdStandIns.NO_FILL, AdStandIns.NO_FILL_MSG);
                return;
            }
            UbixFeedActionListener[] actions = new UbixFeedActionListener[1];
            View view = AdStandIns.adView(activity, "Ubix feed ad " + params.placementId, AdStandIns.UBIX,
                    () -> actions[0].onAdShow(), () -> actions[0].onAdItemClick(), () -> actions[0].onAdClosed());
            listener.loadSucess(new IUbixFeedAd() {
                @Override
                public View getView() {
                    return view;
                }

                @Override
                public long getBidPrice() {
                    return Ad.PRICE;
                }

                @Override
                public void setUbixFeedActionListener(UbixFeedActionListener l) {
                    actions[0] = l;
                }
            });
        });
    }
}

// Stand-in for the Ubix self-rendered loader (com.evvolin.view.nativead.NativeFeed): answers on the
// main thread with one ad bidding Ad.PRICE (no fill for placement id 0); the registered views report
// exposure, clicks, and a close on long click of the container.
package com.evvolin.view.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evvolin.AdParams;
import com.evvolin.bean.NativeFeedBean;
import com.evvolin.pb.api.Ad;

import java.util.List;

import standin.ads.AdStandIns;

public class NativeFeed {
    public NativeFeed(Activity activity) {
    }

    public void loadNativeFeedView(AdParams params, NativeFeedLoadListener listener) {
        AdStandIns.post(() -> {
            if (AdStandIns.noFill(params.placementId)) {
                listener.onFailure(AdStandIns.NO_FILL, AdStandIns.NO_FILL_MSG);
                return;
            }
            NativeFeedBean bean = new NativeFeedBean();
            bean.title = "Ubix native ad " + params.placementId;
            bean.description = "Ubix self-rendered ad";
            bean.price = Ad.PRICE;
            listener.onLoadSuccess(new IUbixNativeFeedAd() {
                @Override
                public long getBidPrice() {
                    return Ad.PRICE;
                }

                @Override
                public NativeFeedBean getNativeFeedBean() {
                    return bean;
                }

                @Override
                public void registerNativeView(ViewGroup container, List<View> clickViews, List<View> nonClickViews,
                                               NativeFeedActionListener l) {
                    for (View view : clickViews) view.setOnClickListener(v -> l.onClick());
                    container.setOnLongClickListener(v -> {
                        l.onClose();
                        return true;
                    });
                    AdStandIns.post(l::onAdShow);
                }
            });
        });
    }
}

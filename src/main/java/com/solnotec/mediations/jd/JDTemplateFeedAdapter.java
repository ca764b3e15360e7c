/*
 * Loads a template feed ad that the ad SDK renders itself and delivers the finished view to the
 * host. loadFeed passes its arguments to the base adapter, builds placement parameters, creates a
 * JadFeed and starts the load. A load success or load error goes to the listener argument. Render,
 * click, exposure and dismiss events go to the inherited feedEventListener, which is checked for
 * null at each use. destory calls into jadFeed, so loadFeed must have run first.
 */
package com.solnotec.mediations.jd;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.evvolin.util.ULog;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.feed.FeedAdapter;
import com.solnotec.adadapter.template.feed.LoadFeedEventListener;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class JDTemplateFeedAdapter extends FeedAdapter {

    /**
     * Created anew on each loadFeed, and read back by the listener and by destory.
     */
    private JadFeed jadFeed;

    @Override
    public void loadFeed(Activity context, UniteAdParams uniteAdParams,
            LoadFeedEventListener listener) {
        super.loadFeed(context, uniteAdParams, listener);
        ULog.d("--------JD Feed " + uniteAdParams.closeHide);
        JadPlacementParams params = new JadPlacementParams.Builder()
                //【必须】广告位 id
                .setPlacementId(uniteAdParams.placementId)
                //【必须】广告期望的宽高
                .setSize(uniteAdParams.width, uniteAdParams.height)
                //设置关闭按钮是否隐藏
                .setCloseHide(uniteAdParams.closeHide)
                .build();
        jadFeed = new JadFeed(context, params, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
                if (jadFeed != null && jadFeed.getJadExtra() != null) {
                    jadFeed.getJadExtra().getPrice();
                }
                if (listener != null) {
                    // A load success only signals that data arrived. The rendered view comes
                    // separately through onAdRenderSuccess.
                    listener.onAdLoadSuccess();
                }

            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                // Load failures are logged with their message before the listener is told.
                ULog.eNoClassName("----","--------JD onAdLoadFailed " + errorMsg);
                if (listener != null) {
                    listener.onError(
                            new ErrorInfo(errorCode, errorMsg, SdkConfig.Platform.JINGMEI.name(),
                                    "dataError"));
                }
            }

            @Override
            public void onAdRenderSuccess(View view) {
                // The single rendered view is wrapped in a one-element list for feedEventListener.
                // It is not delivered if the Activity is null or finishing, or if no
                // feedEventListener is set.
                if (context != null && !context.isFinishing() && feedEventListener != null) {

                    List<View> views = new ArrayList<>();
                    views.add(view);
                    feedEventListener.onAdRenderSuccess(views);
                }
            }

            @Override
            public void onAdRenderFailed(int errorCode, String errorMsg) {
                if (feedEventListener != null) {
                    // Render errors go to feedEventListener, not to the load listener, and carry
                    // the "renderError" tag instead of "dataError".
                    feedEventListener.onError(
                            new ErrorInfo(errorCode, errorMsg, SdkConfig.Platform.JINGMEI.name(),
                                    "renderError"));
                }
            }

            @Override
            public void onAdClicked() {
                if (feedEventListener != null) {
                    feedEventListener.onAdClicked();
                }
            }

            @Override
            public void onAdExposure() {
                if (feedEventListener != null) {
                    feedEventListener.onAdExposure();
                }
            }

            @Override
            public void onAdDismissed() {
                if (feedEventListener != null) {
                    feedEventListener.onAdDismiss();
                }
            }
        });
        // The load starts after jadFeed is assigned, so the listener's read of the field sees this
        // instance.
        jadFeed.loadAd();
    }

    @Override
    public void destory() {
        // Depends on jadFeed having been created by an earlier loadFeed on this adapter.
        jadFeed.destroy();
    }
}

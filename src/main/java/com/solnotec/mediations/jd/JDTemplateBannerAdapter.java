/*
 * Loads a template banner that the ad SDK renders itself and puts the rendered view into the
 * host's container. loadBanner passes its arguments to the base adapter, builds placement
 * parameters, creates a JadBanner whose listener turns SDK events into IAdEventListener calls, and
 * then starts the load. Load errors and render errors reach the host tagged "dataError" and
 * "renderError" respectively. destory calls straight into mJadBanner, so loadBanner must have run
 * first.
 */
package com.solnotec.mediations.jd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.IAdEventListener;
import com.solnotec.adadapter.template.banner.BannerAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

public class JDTemplateBannerAdapter extends BannerAdapter {

    /**
     * A new banner is created on each loadBanner, and the listener reads it back through this
     * field.
     */
    private JadBanner mJadBanner;

    @Override
    public void loadBanner(Activity context, int orginChildNum, UniteAdParams uniteAdParams,
            ViewGroup containerView, IAdEventListener listener) {
        super.loadBanner(context, orginChildNum, uniteAdParams, containerView, listener);
        JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(uniteAdParams.placementId)
                .setSize(uniteAdParams.width, uniteAdParams.height)
                .setCloseHide(uniteAdParams.closeHide)      //设置 banner 关闭按钮是否隐藏
                .build();
        mJadBanner = new JadBanner(context, params, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
                if (mJadBanner != null && mJadBanner.getJadExtra() != null) {
                    mJadBanner.getJadExtra().getPrice();
                }
                if (listener != null) {
                    // A load success reports only the platform name. The banner view itself
                    // arrives later through onAdRenderSuccess.
                    listener.onAdLoadSuccess(SdkConfig.Platform.JINGMEI.toString());
                }
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError(
                            new ErrorInfo(errorCode, errorMsg, SdkConfig.Platform.JINGMEI.name(),
                                    "dataError"));
                }
            }

            @Override
            public void onAdRenderSuccess(View view) {
                // The view is added only while the Activity is alive and the container still has
                // the orginChildNum children it had when loading began. For example, with
                // orginChildNum 1, a container now holding 2 views makes this check fail, and the
                // rendered banner is dropped.
                if (context != null && !context.isFinishing()
                        && orginChildNum == containerView.getChildCount()) {
                    // Clears whatever the container held before, so the banner becomes its only
                    // child.
                    containerView.removeAllViews();
                    //广告渲染成功后返回的 view 加入到您希望展示广告的 view 中
                    containerView.addView(view);
                }
            }

            @Override
            public void onAdRenderFailed(int errorCode, String errorMsg) {
                if (listener != null) {
                    // Render failures use the same ErrorInfo shape as load failures but carry the
                    // "renderError" tag.
                    listener.onError(
                            new ErrorInfo(errorCode, errorMsg, SdkConfig.Platform.JINGMEI.name(),
                                    "renderError"));
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdExposure() {
                if (listener != null) {
                    listener.onAdExposure();
                }
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }
        });
        // The load starts only after the field and listener are set, so callbacks always find
        // mJadBanner assigned.
        mJadBanner.loadAd();
    }

    @Override
    public void destory() {
        mJadBanner.destroy();
    }
}

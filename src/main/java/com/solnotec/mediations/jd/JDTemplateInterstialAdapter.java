/*
 * Wraps the JD interstitial SDK behind the InterstitialAdapter template. loadAd builds placement
 * parameters from UniteAdParams, creates a JadInterstitial whose callbacks turn SDK events into
 * IAdEventListener calls, and starts the request. Success reaches the listener only once the SDK
 * renders the ad. Load and render failures become ErrorInfo values tagged with the JINGMEI
 * platform and a stage label. onShow then displays the stored ad and destory releases it, so both
 * depend on loadAd having run first.
 */
package com.solnotec.mediations.jd;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.IAdEventListener;
import com.solnotec.adadapter.template.interstitial.InterstitialAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

public class JDTemplateInterstialAdapter extends InterstitialAdapter {

    /**
     * SDK ad object created in loadAd and used by onShow and destory; it stays null until loadAd
     * assigns it.
     */
    private JadInterstitial jadInterstitial;

    @Override
    public void loadAd(Activity context, UniteAdParams params,IAdEventListener listener) {
        super.loadAd(context, params, listener);
        // Width, height and closeHide are passed straight from the caller's UniteAdParams, with no
        // defaults applied here.
        JadPlacementParams placementParams = new JadPlacementParams.Builder()
                .setPlacementId(params.placementId)
                .setSize(params.width, params.height)
                .setCloseHide(params.closeHide)
                .build();

        jadInterstitial = new JadInterstitial(context, placementParams,
                new JadListener() {

                    @Override
                    public void onAdLoadSuccess() {
                        // Both the field and its extra object are null-checked before the price is
                        // read; the listener is not notified at this stage, because success is
                        // reported from onAdRenderSuccess.
                        if(jadInterstitial!= null&&jadInterstitial.getJadExtra()!=null){
                            jadInterstitial.getJadExtra().getPrice();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(int errCode, String errMsg) {
                        if(listener!=null){
                            // Failures before rendering are labelled dataError, so a consumer can
                            // tell them apart from the renderError reports below.
                            listener.onError(new ErrorInfo(errCode,errMsg, SdkConfig.Platform.JINGMEI.name(),"dataError"));
                        }
                    }

                    @Override
                    public void onAdRenderSuccess(View view) {
                        if(listener!=null){
                            // Concatenating with an empty string gives the enum's toString form as
                            // the platform tag; the rendered view itself is not passed on.
                            listener.onAdLoadSuccess(SdkConfig.Platform.JINGMEI+"");
                        }
                    }

                    @Override
                    public void onAdRenderFailed(int errCode, String errMsg) {
                        if(listener!=null){
                            listener.onError(new ErrorInfo(errCode,errMsg,SdkConfig.Platform.JINGMEI.name(),"renderError"));
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if(listener!=null){
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        if(listener!=null){
                            listener.onAdExposure();
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                       if(listener!=null){
                           listener.onAdDismiss();
                       }
                    }

                });
        // Starts the request; the callbacks above fire later and use the listener captured from
        // this call, which is why each one null-checks it.
        jadInterstitial.loadAd();
    }

    @Override
    public void onShow() {
        super.onShow();
        // context here is a field inherited from InterstitialAdapter, not a loadAd parameter;
        // showing is skipped while that activity is null or finishing.
        if(context != null && !context.isFinishing()){
            jadInterstitial.showInterstitialAd(context);
        }
    }


    @Override
    public void destory() {
      // Frees the SDK ad created in loadAd.
      jadInterstitial.destroy();
    }

}

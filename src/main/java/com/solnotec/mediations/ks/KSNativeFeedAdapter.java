/*
 * Loads native, self-rendered feed ads from the KsAdSDK and hands them to the caller as
 * NativeAdBean objects to lay out. loadNativeInfo keeps the raw KsNativeAd list in ksNativeAdList
 * and passes a list of beans, each carrying a video-view factory, to the load callback.
 * registerNativeView later binds the caller's views to the ad at a given index of ksNativeAdList
 * and forwards click and exposure events. Null entries stay in ksNativeAdList but get no bean, so
 * bean positions and list indices differ once the SDK returns any null ad.
 */
package com.solnotec.mediations.ks;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.INativeAdActionListener;
import com.solnotec.adadapter.selfrendering.NativeAdBean;
import com.solnotec.adadapter.selfrendering.feed.INativeFeedLoadCallbackListener;
import com.solnotec.adadapter.selfrendering.feed.NativeFeedAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.mediations.jd.NativeAdBeanParse;
import com.solnotec.pb.api.SdkConfig;
import com.solnotec.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class KSNativeFeedAdapter extends NativeFeedAdapter {

    /**
     * Replaced by every non-null load result and read by registerNativeView, so an index always
     * refers to the latest load.
     */
    private List<KsNativeAd>  ksNativeAdList;

    @Override
    public void loadNativeInfo(Activity context, UniteAdParams uniteAdParams, INativeFeedLoadCallbackListener nativeFeedLoadCallbackListener) {
        // The request is sent only when params exist and the placement id converts to a value of 0
        // or more; otherwise the method returns without calling the listener.
        if (uniteAdParams != null && StringUtil.getLongValue(uniteAdParams.placementId) >= 0) {

            KsScene scene=new KsScene.Builder(StringUtil.getLongValue(uniteAdParams.placementId))
                    .adNum(uniteAdParams.adNum)
                    .build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (nativeFeedLoadCallbackListener != null) {
                        // This ErrorInfo uses the three-argument form, without the dataError tag
                        // the template adapters add.
                        nativeFeedLoadCallbackListener.onError(new ErrorInfo(code,msg, SdkConfig.Platform.KUAISHOU.toString()));
                    }
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> ads) {
                    // A null list becomes a -1 error through this callback's onError; an empty
                    // list produces an empty bean list instead.
                    if (ads == null) {
                        onError(-1, "没有广告");
                        return;
                    }
                    ksNativeAdList =ads;
                    List<NativeAdBean> adBeans = new ArrayList<>();
                    for (final KsNativeAd ksNativeAd:ads){
                        if (ksNativeAd == null) {
                            continue;
                        }

                        // Field mapping from the SDK ad to the bean is done by NativeAdBeanParse.
                        NativeAdBean adBean = NativeAdBeanParse.parseKSNativeAdBean(ksNativeAd);
                        // Each ad gets its own play config: sound on or off, and whether video
                        // starts automatically on a non-wifi network, both taken from the caller's
                        // params.
                        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                                .videoSoundEnable(uniteAdParams.videoSoundEnable)//设置是否有声播放
                                .dataFlowAutoStart(uniteAdParams.dataFlowAutoStart)//设置在非wifi网络下是否继续播放
                                .build();
                        adBean.iAdViews = new NativeAdBean.IAdViews() {
                            @Override
                            public View getVideoView() {
                                // A new video view is requested from the SDK each time this is
                                // called, built with the Activity passed to loadNativeInfo.
                                return ksNativeAd.getVideoView(context, videoPlayConfig);
                            }

                            @Override
                            public WebView getWebView() {
                                // No web view is offered for these ads, so callers get null here.
                                return null;
                            }
                        };
                        adBeans.add(adBean);

                    }
                    nativeFeedLoadCallbackListener.nativeAdLoad(adBeans);
                }

            });

        }
    }

    @Override
    public void registerNativeView(int index, ViewGroup nativeContainer, List<View> creativeViews, List<View> clickable, final INativeAdActionListener interactionListener) {
        // An index outside the loaded list, or a call made before any load, returns without
        // binding; with three ads loaded, only 0 to 2 are accepted.
        if (index < 0 || ksNativeAdList == null || ksNativeAdList.size() <= index) {
            return;
        }

        // Only nativeContainer and creativeViews are passed to the SDK as the views that respond
        // to interaction.
        ksNativeAdList.get(index).registerViewForInteraction(nativeContainer, creativeViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                //广告点击回调
                if (interactionListener != null) {
                    interactionListener.nativeAdClick(view);
                }
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                //广告曝光回调
                if (interactionListener != null) {
                    interactionListener.nativeAdExposure();
                }
            }

            // Every download confirmation request returns false; no dialog is handled in this
            // adapter.
            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener clAd) {
                //应用下载二次确认回调
               return false;
            }

        });



    }

    /**
     * Nothing is released; ksNativeAdList keeps its reference.
     */
    @Override
    public void destory() {

    }
}

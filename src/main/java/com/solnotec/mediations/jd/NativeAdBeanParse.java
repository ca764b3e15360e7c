/*
 * Converts native ad objects from three ad SDKs (JD, Kuaishou and Baidu) into the shared
 * NativeAdBean, so self-rendering code reads a single model. Each static method works on its own:
 * it builds a new bean from its input's getters, tags the bean with the source platform, and
 * returns null when there is nothing to convert. The Kuaishou path also routes the SDK's download
 * events to whatever listener is later set on the bean. The Baidu path exposes its web view
 * through an IAdViews callback instead of copying it.
 */
package com.solnotec.mediations.jd;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsNativeAd;
import com.solnotec.adadapter.selfrendering.NativeAdBean;
import com.solnotec.pb.api.SdkConfig;

public class NativeAdBeanParse {
    /**
     * Returns null when nativeAd is null or its data list is empty; otherwise only index 0 is
     * used, so a list of two materials yields a bean built from the first alone. The price comes
     * from the ad's JadExtra and the logo from the SDK's static getter.
     */
    public static NativeAdBean parseNativeAdBean(JadNativeAd nativeAd){
        if(nativeAd != null && nativeAd.getDataList().size()>0){
            JadMaterialData data = nativeAd.getDataList().get(0);
            final NativeAdBean bean = new NativeAdBean(nativeAd.getJadExtra().getPrice(), SdkConfig.Platform.JINGMEI.toString());
            bean.imgList.addAll(data.getAdImages());
            bean.title = data.getAdTitle();
            bean.description = data.getAdDescription();
            bean.videoUrl = data.getAdVideo();
            bean.videoCoverImageUrl = data.getAdVideo();
            bean.logoBitmap = JadNativeAd.getLogo();
            return bean;
        }
        return null;
    }

    /**
     * Returns null for a null ad; otherwise the eCPM becomes the bean's price and the SDK image
     * objects are reduced to a list of URL strings.
     */
    public static NativeAdBean parseKSNativeAdBean(KsNativeAd nativeAd){
        if(nativeAd != null){
            final NativeAdBean nativeAdBean = new NativeAdBean(nativeAd.getECPM(),SdkConfig.Platform.KUAISHOU.toString());
            for (int i = 0; i < nativeAd.getImageList().size(); i++) {
                // Only each image's URL is kept, in list order.
                nativeAdBean.imgList.add(nativeAd.getImageList().get(i).getImageUrl());
            }
            nativeAdBean.description = nativeAd.getAdDescription();
            nativeAdBean.title = nativeAd.getAdDescription();
            nativeAdBean.logoBitmap = nativeAd.getSdkLogo();
            nativeAdBean.materialType = nativeAd.getMaterialType();
            nativeAdBean.interactionType = nativeAd.getInteractionType();
            nativeAdBean.videoUrl = nativeAd.getVideoUrl();
            nativeAdBean.appName = nativeAd.getAppName();
            nativeAdBean.appDesc = nativeAd.getAdDescription();
            nativeAdBean.appIcon = nativeAd.getAppIconUrl();
            nativeAdBean.interactionType = nativeAd.getInteractionType();
            // The cover URL is set only when the SDK returns a cover image; otherwise the field
            // keeps the bean's default.
            if (nativeAd.getVideoCoverImage() != null) {
                nativeAdBean.videoCoverImageUrl = nativeAd.getVideoCoverImage().getImageUrl();
            }
            // 将快手下载状态转发给 bean 上的监听
            nativeAd.setDownloadListener(new KsAppDownloadListener(){

                @Override
                public void onIdle() {
                    // Each callback reads nativeAdBean.downloadListener when the event fires, so a
                    // listener assigned after this method returns still gets later events, and
                    // events before that are dropped.
                    if(nativeAdBean.downloadListener != null){
                        nativeAdBean.downloadListener.onIdle();
                    }
                }

                @Override
                public void onDownloadStarted() {
                    if(nativeAdBean.downloadListener != null){
                        nativeAdBean.downloadListener.onDownloadStarted();
                    }
                }

                @Override
                public void onProgressUpdate(int progress) {
                    if(nativeAdBean.downloadListener != null){
                        nativeAdBean.downloadListener.onProgressUpdate(progress);
                    }
                }

                @Override
                public void onDownloadFinished() {
                    if(nativeAdBean.downloadListener != null){
                        nativeAdBean.downloadListener.onDownloadFinished();
                    }
                }

                @Override
                public void onInstalled() {
                    if(nativeAdBean.downloadListener != null){
                        nativeAdBean.downloadListener.onInstalled();
                    }
                }

                @Override
                public void onDownloadFailed() {
                    if(nativeAdBean.downloadListener != null){
                        nativeAdBean.downloadListener.onDownloadFailed();
                    }
                }
            } );
            return nativeAdBean;
        }
        return null;
    }

    /**
     * Returns null for a null response. Values are copied field by field, and because the
     * no-argument constructor takes no price or platform, platformName is assigned directly.
     */
    public static NativeAdBean parseBDNativeAdBean(NativeResponse nativeAd){
        if(nativeAd != null){
            final NativeAdBean nativeAdBean = new NativeAdBean();
            nativeAdBean.platformName = SdkConfig.Platform.BAIDU.toString();
            // A non-null multi-picture list is used even when it is empty. The single image URL is
            // a fallback only when that list is null, and only if the URL is non-empty, so an
            // empty list together with a set image URL leaves imgList empty.
            if (nativeAd.getMultiPicUrls() != null) {
                nativeAdBean.imgList.addAll(nativeAd.getMultiPicUrls());
            } else {
                if (!TextUtils.isEmpty(nativeAd.getImageUrl())) {
                    nativeAdBean.imgList.add(nativeAd.getImageUrl());
                }
            }
            nativeAdBean.title = nativeAd.getTitle();
            nativeAdBean.description = nativeAd.getDesc();
            nativeAdBean.videoUrl = nativeAd.getVideoUrl();
            nativeAdBean.actButtonString = nativeAd.getActButtonString();
            nativeAdBean.interactionType = nativeAd.getAdActionType();
            nativeAdBean.logoUrl = nativeAd.getAdLogoUrl();
            // Material type is 1 for the string video and 0 for any other value, null included,
            // since equals is called on the literal.
            nativeAdBean.materialType = "video".equals(nativeAd.getAdMaterialType()) ?1 : 0;
            nativeAdBean.appVersion = nativeAd.getAppVersion();
            nativeAdBean.appSize = nativeAd.getAppSize();
            nativeAdBean.brandName = nativeAd.getBrandName();
            nativeAdBean.containerHeight = nativeAd.getContainerHeight();
            nativeAdBean.cntainerWidth = nativeAd.getContainerWidth();
            nativeAdBean.duration = nativeAd.getDuration();
            nativeAdBean.downloadStatus = nativeAd.getDownloadStatus();
            // The response's extras are merged into the bean's existing extraMap rather than
            // replacing it.
            nativeAdBean.extraMap.putAll(nativeAd.getExtras());
            nativeAdBean.iconUrl = nativeAd.getIconUrl();
            nativeAdBean.publisher = nativeAd.getPublisher();
            // getWebView asks the response each time it is called, so callers get the SDK's
            // current web view; getVideoView always returns null for Baidu ads.
            nativeAdBean.iAdViews = new NativeAdBean.IAdViews() {
                @Override
                public WebView getWebView() {
                    return nativeAd.getWebView();
                }

                @Override
                public View getVideoView() {
                    return null;
                }
            };
            return nativeAdBean;
        }
        return null;
    }
}

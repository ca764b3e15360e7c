/*
 * Mutable data holder for one self-rendered native ad: creative text and images, app-download
 * details, video fields, bid price and platform name. It also carries hooks an adapter fills in so
 * the host can register its views or get the WebView and video view. All fields are public and set
 * directly; the constructors only cover price, platform name, image list and logo bitmap.
 */
package com.solnotec.adadapter.selfrendering;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.evvolin.util.BeanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdBean {
    public String brandName;
    public String title;
    public String description;
    public Bitmap logoBitmap;
    //图片url
    public List<String> imgList = new ArrayList<>();
    public int interactionType;
    public int materialType;
    public String actButtonString;  //交互按钮的文字
    public int cntainerWidth;
    public int containerHeight;
    public int downloadStatus;
    public long appSize;
    public String appName;
    public String appVersion;
    public String appDesc;
    public String publisher;
    public String appIcon;

    public String logoUrl;
    public String iconUrl;
    //视频相关字段
    public String videoUrl;
    public String videoCoverImageUrl;
    public int duration;

    public HashMap<String, String> extraMap = new HashMap<>(); //存放包含其他字段的类型

    /**
     * Bid price of the ad, set by the constructors that take a price.
     */
    public int price;
    public String platformName;


    public IDownloadListener downloadListener;

    public NativeAdBean() {
    }

    public NativeAdBean(int price, String platformName) {
        this.price = price;
        this.platformName = platformName;
    }

    /**
     * Replaces the default empty list with the one passed in, so a null argument leaves imgList
     * null.
     */
    public NativeAdBean(int price, String platformName,List<String> imgList, Bitmap bitmap) {
        this.price = price;
        this.platformName = platformName;
        this.imgList = imgList;
        this.logoBitmap = bitmap;
    }

    /**
     * Leaves platformName null.
     */
    public NativeAdBean(int price, List<String> imgList, Bitmap bitmap) {
        this.price = price;
        this.imgList = imgList;
        this.logoBitmap = bitmap;
    }


    @Override
    public String toString() {
        // Delegates to BeanUtil.toString, passing this bean.
        return BeanUtil.toString(this);
    }


    /**
     * Callback stored in callBackListener through setRegisterNativeViewListener and given an
     * IRegisterNativeListView.
     */
    public interface AdapterCallBackListener {
        void register(IRegisterNativeListView iRegisterNativeListView);
    }

    public AdapterCallBackListener callBackListener;
    public IRegisterNativeListView iRegisterNativeView;
    public interface IAdViews {
        WebView getWebView();

        View getVideoView();
    }

    public IAdViews iAdViews;

    public void setRegisterNativeViewListener(AdapterCallBackListener iRegisterNativeViewListener) {
        callBackListener = iRegisterNativeViewListener;
    }

}

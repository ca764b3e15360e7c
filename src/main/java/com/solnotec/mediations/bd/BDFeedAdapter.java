/*
 * Loads Baidu native feed ads and hands them to the mediation layer as NativeAdBean objects for
 * the app to render itself. loadNativeInfo sends one request with fixed extra parameters. It keeps
 * the SDK's response list in a field and converts at most the first response. registerNativeView
 * must come after a successful load, because it uses that stored list to bind the app's views for
 * click and exposure tracking. It also wires the close views, which report close events.
 */
package com.solnotec.mediations.bd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.INativeAdActionListener;
import com.solnotec.adadapter.selfrendering.NativeAdBean;
import com.solnotec.adadapter.selfrendering.feed.INativeFeedLoadCallbackListener;
import com.solnotec.adadapter.selfrendering.feed.NativeFeedAdapter;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.mediations.jd.NativeAdBeanParse;
import com.solnotec.pb.api.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class BDFeedAdapter extends NativeFeedAdapter {


    /**
     * Holds the SDK's full response list from the latest load. registerNativeView reads it by
     * index, and it stays null until a load succeeds.
     */
    private List<NativeResponse> nativeResponseList;

    @Override
    public void loadNativeInfo(Activity activity, UniteAdParams adParams, INativeFeedLoadCallbackListener listener) {
        // A new manager is built for each load, bound to the activity and the placement id.
        BaiduNativeManager baiduNativeManager=new BaiduNativeManager(activity, adParams.placementId);

        // Every request carries the same download-confirmation policy (1) and the same fixed set
        // of extra key/value pairs.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .addExtra("sex", "1")
                .addExtra("page_title","测试书名")
                .addExtra("page_content_id","10930484090")
                .addExtra("page_content_category","一级分类/二级分类")
                .addExtra("page_content_label","标签1/标签2/标签3")
                .addExtra("fav_book","这是小说的名称1/这是小说的名称2/这是小说的名称3")
                .addExtra("page_ctnts_l1 ","测试一级目录，001")
                .addExtra("page_chptr_num","12345")
                .addExtra("page_series_stat","0")
                .addExtra("page_author_id","123456")
                .addExtra("page_ctnts_l2 ","测试二级目录，2000")
                .build();


        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // The whole list is kept, even though only its first element is turned into a bean
                // below.
                nativeResponseList=list;
                List<NativeAdBean> listBean=new ArrayList<>();
                // At most one ad is converted: an empty list gives count 0 and an empty bean list,
                // and a list of 5 still gives 1.
                int loadAdCount=1;
                if(list.size()<1){
                    loadAdCount=0;
                }
                for(int i=0;i<loadAdCount;i++){
                    listBean.add(NativeAdBeanParse.parseBDNativeAdBean(list.get(i)));
                }
                // The listener is called without a null check, unlike in the error callbacks.
                listener.nativeAdLoad(listBean);
            }

            @Override
            public void onNativeFail(int code, String message) {
                if (listener != null) {
                    // A load failure and a no-ad reply both reach the listener as the same kind of
                    // error, tagged "renderError", with the SDK's own code and message.
                    listener.onError(new ErrorInfo(code, message, SdkConfig.Platform.BAIDU.toString(),"renderError"));
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                if (listener != null) {
                    listener.onError(new ErrorInfo(code, message, SdkConfig.Platform.BAIDU.toString(),"renderError"));
                }
            }


            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    @Override
    public void registerNativeView(int index, ViewGroup containerVG, List<View> clickViews, List<View> closeViews, INativeAdActionListener interactionListener) {

        // The bounds check skips registration when no load has succeeded or the index is outside
        // the stored list. The close views below are wired either way.
        if(nativeResponseList!=null&&index>=0&&index<nativeResponseList.size()){
            // The container and the click and close views are registered with the SDK response, so
            // the SDK tracks impressions and clicks on the app-rendered layout.
            nativeResponseList.get(index).registerViewForInteraction(containerVG, clickViews, closeViews, new NativeResponse.AdInteractionListener() {

                @Override
                public void onAdClick() {
                    if(interactionListener!=null){
                        // The click is passed on together with the container view so the receiver
                        // knows which ad was clicked.
                        interactionListener.nativeAdClick(containerVG);
                    }
                }

                @Override
                public void onADExposed() {
                    if(interactionListener!=null){
                        interactionListener.nativeAdExposure();
                    }
                }

                @Override
                public void onADExposureFailed(int i) {

                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onAdUnionClick() {
                    if(interactionListener!=null){
                        // This SDK event is forwarded as a close event with no view attached.
                        interactionListener.nativeAdClose(null);
                    }
                }
            });
        }

        // Each close view gets its own click handler, which reports a close event carrying the
        // view that was tapped.
        for (int i=0;i<closeViews.size();i++){
            closeViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(interactionListener!=null){
                        interactionListener.nativeAdClose(v);
                    }
                }
            });
        }
    }

    @Override
    public void destory() {

    }
}

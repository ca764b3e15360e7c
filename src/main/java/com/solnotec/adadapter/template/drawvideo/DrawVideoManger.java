/*
 * Loads draw-style video ads from the KUAISHOU entry of a params map and hands them to the caller
 * as a list, then relays each ad's later events to one shared listener. The public loadVideo picks
 * the params, and the private overload creates the adapter reflectively and passes it a relay
 * listener. That relay turns the first load result into IDrwavideoAd wrappers, one per returned
 * view. Any wrapper's setUbixFeedActionListener replaces the drawEventListener field that every
 * relay callback reads, so the listener set last gets events for all ads from this manager.
 */
package com.solnotec.adadapter.template.drawvideo;

import android.app.Activity;
import android.view.View;

import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrawVideoManger {
    /**
     * Activity handed to the adapter on each load; set once in the constructor.
     */
    private Activity context;
    /**
     * Shared event target for all ads of this manager; it is written by any ad wrapper and read at
     * event time by every relay callback, so setting it from a second ad replaces the first.
     */
    private  DrawEventListener drawEventListener;
    public DrawVideoManger( Activity context) {
        this.context = context;
    }

    /**
     * Only the KUAISHOU entry of the map is used. If it is absent, nothing loads and the listener
     * gets an empty list.
     */
    public void loadVideo(HashMap<String, UniteAdParams> map, final IDrawvideoLoadListener listener) {
        loadVideo(map.get(SdkConfig.Platform.KUAISHOU.name()) , listener);
    }



    /**
     * On null params, the caller gets an empty list.
     */
    private void loadVideo( UniteAdParams uniteAdParams, final IDrawvideoLoadListener listener) {
        if (uniteAdParams == null) {
            listener.onSucess(new ArrayList<>());
            return;
        }
        try {
            final DrawVideoAdapter drawvideo;
            // One-element array so the anonymous listener can change the flag; it records whether
            // the caller has already been given a load result, which decides how a later onError
            // is handled.
            final boolean[] loaded = {false};
                // The adapter is looked up by name at run time. A missing class or a failed cast
                // is caught and printed, and the listener gets an empty list.
                drawvideo = (DrawVideoAdapter) Class.forName("com.solnotec.mediations.ks.KSDrawVideoAdapter").newInstance();
                // Each callback reads the drawEventListener field when the event fires. A load
                // error before any ad is returned gives the listener an empty list. Other events
                // that arrive before an ad's setUbixFeedActionListener is called are dropped.
                drawvideo.loadAd(context, uniteAdParams, new DrawEventListener() {
                    @Override
                    public void onAdClicked() {
                        if (drawEventListener != null) {
                            drawEventListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        if (drawEventListener != null) {
                            drawEventListener.onAdExposure();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        if (drawEventListener != null) {
                            drawEventListener.onVideoPlayStart();
                        }
                    }

                    @Override
                    public void onVideoPlayPause() {
                        if (drawEventListener != null) {
                            drawEventListener.onVideoPlayPause();
                        }
                    }

                    @Override
                    public void onVideoPlayResume() {
                        if (drawEventListener != null) {
                            drawEventListener.onVideoPlayResume();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        if (drawEventListener != null) {
                            drawEventListener.onVideoPlayEnd();
                        }
                    }

                    @Override
                    public void onVideoPlayError() {
                        if (drawEventListener != null) {
                            drawEventListener.onVideoPlayError();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo info) {
                        // A first error with no earlier success gives the caller an empty list
                        // once and marks the load done, so any later error goes to
                        // drawEventListener instead.
                        if (!loaded[0]) {
                            loaded[0] = true;
                            listener.onSucess(new ArrayList<>());
                            return;
                        }
                        if (drawEventListener != null) {
                            drawEventListener.onError(info);
                        }
                    }

                    @Override
                    public void onAdSuccess(List<View> list) {
                        // Marked before the list is built, so an error that arrives afterwards is
                        // forwarded as an ad event rather than producing a second result.
                        loaded[0] = true;
                        List<IDrwavideoAd> drwavideoAdList = new ArrayList<>();
                        // One wrapper per view, all typed KUAISHOU; e.g. three views give a list
                        // of three ads.
                        for (View view:list){
                            drwavideoAdList.add(new IDrwavideoAd() {
                                @Override
                                public View getView() {
                                    return view;
                                }

                                @Override
                                public String getType() {
                                    return SdkConfig.Platform.KUAISHOU.name();
                                }

                                @Override
                                public void setUbixFeedActionListener(DrawEventListener actionListener) {
                                    // Writes the manager-wide field, not a per-ad one.
                                    drawEventListener=actionListener;
                                }
                            });
                        }
                        listener.onSucess(drwavideoAdList);
                    }
                });
        } catch (Exception e) {
            // The failure path still ends in onSucess with an empty list, so the caller sees an
            // empty result rather than an error.
            e.printStackTrace();
            listener.onSucess(new ArrayList<>());
        }
    }


    public void onDestroy() {
    }
}

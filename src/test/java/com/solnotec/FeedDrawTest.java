/*
 * Loads one feed ad and a batch of draw videos, checks which platform supplied each, then taps
 * them and records each ad's own event listener. Feed ads arrive as a List in onSucess and are
 * read back from Recorder.args. Draw videos are requested with a map from platform name to slot
 * parameters.
 */
package com.solnotec;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.drawvideo.DrawEventListener;
import com.solnotec.adadapter.template.drawvideo.DrawVideoManger;
import com.solnotec.adadapter.template.drawvideo.IDrawvideoLoadListener;
import com.solnotec.adadapter.template.drawvideo.IDrwavideoAd;
import com.solnotec.adadapter.template.feed.FeedAdManger;
import com.solnotec.adadapter.template.feed.FeedEventListener;
import com.solnotec.adadapter.template.feed.IFeedAd;
import com.solnotec.adadapter.template.feed.IFeedLoadListener;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedDrawTest {

    @Test
    @SuppressWarnings("unchecked")
    public void ubixOutbidsTheWaterfallForTheFeedAndKuaishouGivesDrawVideos() throws Exception {
        Ads ads = new Ads();
        Ads.Recorder feed = new Ads.Recorder(false);
        new FeedAdManger(ads.activity).loadFeed(new UniteAdParams.Builder().adNum(1).build(), feed.listener(IFeedLoadListener.class));
        Ads.waitFor(() -> feed.events.contains("onSucess"));
        IFeedAd ad = ((List<IFeedAd>) feed.args.get("onSucess")).get(0);
        // UBIX here means a bidder won the slot over every waterfall platform.
        assertEquals("UBIX", ad.getType());
        Ads.Recorder feedEvents = new Ads.Recorder(false);
        ad.setUbixFeedActionListener(feedEvents.listener(FeedEventListener.class));
        ads.container.addView(ad.getView());
        ad.getView().performClick();
        // Adding the view to the container gives the exposure, the tap gives the click and the
        // long press gives the dismiss, in that order.
        ad.getView().performLongClick();
        assertEquals(List.of("onAdExposure", "onAdClicked", "onAdDismiss"), feedEvents.events);

        HashMap<String, UniteAdParams> slots = new HashMap<>();
        // The map has one entry, so the draw request configures a slot for that platform alone.
        slots.put("KUAISHOU", new UniteAdParams.Builder().setPlacementId("4000000020").build());
        Ads.Recorder draw = new Ads.Recorder(false);
        new DrawVideoManger(ads.activity).loadVideo(slots, draw.listener(IDrawvideoLoadListener.class));
        Ads.waitFor(() -> draw.events.contains("onSucess"));
        List<IDrwavideoAd> videos = (List<IDrwavideoAd>) draw.args.get("onSucess");
        // Five videos come back in one onSucess call, although these parameters set no count.
        assertEquals(5, videos.size());
        Ads.Recorder drawEvents = new Ads.Recorder(false);
        videos.get(0).setUbixFeedActionListener(drawEvents.listener(DrawEventListener.class));
        View video = videos.get(0).getView();
        ads.container.addView(video);
        // Exposure and play start must already be recorded before the tap adds onAdClicked.
        video.performClick();
        assertEquals(List.of("onAdExposure", "onVideoPlayStart", "onAdClicked"), drawEvents.events);
    }
}

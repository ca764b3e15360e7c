/*
 * Shows three ad formats in turn against one launched layer. Each step makes a printing Recorder,
 * hands its proxy listener to a manager, then runs the main looper until the awaited callback is
 * recorded. All steps share the activity and container of one Ads instance. The container holds
 * the splash, the reward video appears in a dialog, and the feed view is added to the container
 * only after the splash is cleared. The feed step reads its ads back from Recorder.args, where the
 * layer's onSucess first argument is stored.
 */
package com.solnotec;

import android.view.View;
import android.widget.TextView;

import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.feed.FeedAdManger;
import com.solnotec.adadapter.template.feed.FeedEventListener;
import com.solnotec.adadapter.template.feed.IFeedAd;
import com.solnotec.adadapter.template.feed.IFeedLoadListener;
import com.solnotec.adadapter.template.reward.IRewardListener;
import com.solnotec.adadapter.template.reward.RewardManger;
import com.solnotec.adadapter.template.splash.SplashEventListener;
import com.solnotec.adadapter.template.splash.SplashManger;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad layer's example, playing the app's part with Robolectric as the device: launch the layer,
 * then load and show a splash, a reward video and a feed ad through the managers, printing every
 * callback. Run it with: mvn -q test -Dtest=AdExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        System.out.println("== UniteAdInitManger.lanuchSDK");
        Ads ads = new Ads();
        // The strategy count comes from the config fetched while the Ads constructor launched the
        // layer, so it is only available once that constructor returns.
        System.out.println("  config for " + UniteAdInitManger.getInstance().getResponse().getStrategyCount() + " ad types");

        System.out.println("== splash: SplashManger.loadSplash");
        Ads.Recorder splash = new Ads.Recorder(true);
        new SplashManger(ads.activity).loadSplash(ads.container, splash.listener(SplashEventListener.class));
        // waitFor stops after about 1000 rounds of 10 ms, roughly 10 s of real time, even if no
        // exposure came; the lines below would then find an empty container.
        Ads.waitFor(() -> splash.events.contains("onAdExposure"));
        System.out.println("  on screen: " + ((TextView) Ads.firstChild(ads.container)).getText()
                + " (Kuaishou, first in the waterfall, had no ad for slot 0); the user taps it");
        // Idling 5000 ms of device time after the tap lets the splash finish, so onAdDismiss is
        // recorded before the container is cleared.
        Ads.firstChild(ads.container).performClick();
        Ads.idleFor(5000);
        // Removing the splash view leaves the container empty for the feed view added at the end.
        ads.container.removeAllViews();

        System.out.println("== reward video: RewardManger.loadVideo");
        Ads.Recorder reward = new Ads.Recorder(true);
        new RewardManger(ads.activity).loadVideo(new UniteAdParams.Builder().setUserId("user-1").build(),
                reward.listener(IRewardListener.class));
        Ads.waitFor(() -> reward.events.contains("onAdExposure"));
        // The reward video is not placed in the container but in a dialog; the first child of the
        // dialog's content frame is the ad view.
        View video = Ads.firstChild(ShadowDialog.getLatestDialog().findViewById(android.R.id.content));
        System.out.println("  on screen: " + ((TextView) video).getText() + "; the user taps it, then closes it");
        Ads.clickAndCloseDialog();

        System.out.println("== feed: FeedAdManger.loadFeed");
        Ads.Recorder feed = new Ads.Recorder(true);
        // adNum(1) asks for one feed ad; the layer passes the loaded ads as a List in onSucess's
        // first argument, which the Recorder keeps under that name.
        new FeedAdManger(ads.activity).loadFeed(new UniteAdParams.Builder().adNum(1).build(), feed.listener(IFeedLoadListener.class));
        Ads.waitFor(() -> feed.events.contains("onSucess"));
        // This unchecked cast of the recorded argument is the reason for the SuppressWarnings on
        // run.
        IFeedAd ad = ((List<IFeedAd>) feed.args.get("onSucess")).get(0);
        ad.setUbixFeedActionListener(new Ads.Recorder(true).listener(FeedEventListener.class));
        View view = ad.getView();
        ads.container.addView(view);
        // getType names the platform whose ad was returned, here one that bid rather than one from
        // the waterfall.
        System.out.println("  on screen: " + ((TextView) view).getText() + " (" + ad.getType() + " bid above the waterfall); the user taps it, then closes it");
        // As FeedDrawTest asserts, the tap records onAdClicked and the long press records
        // onAdDismiss, which stands for the user closing the ad.
        view.performClick();
        view.performLongClick();
    }
}

/*
 * Follows a splash from load to dismiss through SplashManger, then reuses the same manager for a
 * second splash. After that it drives UbixSplashAdapter directly from a worker thread. The single
 * splash Recorder keeps accumulating across both splashes, which is why the second wait looks for
 * a later exposure.
 */
package com.solnotec;

import static org.junit.Assert.assertEquals;

import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.splash.SplashEventListener;
import com.solnotec.adadapter.template.splash.SplashManger;
import com.solnotec.adadapter.template.splash.SplashUbixEventListener;
import com.solnotec.mediations.ubix.UbixSplashAdapter;

import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void kuaishouHasNoFillSoBaiduShowsTheSplash() throws Exception {
        Ads ads = new Ads();
        Ads.Recorder splash = new Ads.Recorder(false);
        SplashManger manger = new SplashManger(ads.activity);
        manger.loadSplash(ads.container, splash.listener(SplashEventListener.class));
        Ads.waitFor(() -> splash.events.contains("onAdExposure"));
        assertEquals(1, ads.container.getChildCount());

        Ads.firstChild(ads.container).performClick();
        // Five seconds of device time after the tap let the splash finish, so onAdDismiss joins
        // the list.
        Ads.idleFor(5000);
        assertEquals(List.of("onAdLoadSuccess BAIDU", "onAdExposure", "onAdClicked", "onAdDismiss"), splash.events);

        // the same manager shows a splash again
        manger.loadSplash(ads.container, splash.listener(SplashEventListener.class));
        // After the first run the exposure sits at index 1, so a lastIndexOf above 1 means a
        // second exposure arrived.
        Ads.waitFor(() -> splash.events.lastIndexOf("onAdExposure") > 1);

        // the Ubix splash asked for from a worker thread is made and loaded on the UI thread
        Ads.Recorder ubix = new Ads.Recorder(false);
        FutureTask<Void> load = new FutureTask<>(() -> new UbixSplashAdapter().loadSplash(ads.activity, 0,
                new UniteAdParams.Builder().setPlacementId("7001").build(), ads.container, ubix.listener(SplashUbixEventListener.class)), null);
        new Thread(load).start();
        // get only waits for loadSplash to return on the worker thread; the callbacks are recorded
        // once waitFor runs the main looper.
        load.get();
        Ads.waitFor(() -> ubix.events.contains("onAdLoadSuccess UBIX"));
        // The price report comes before the load success.
        assertEquals(List.of("showPrice", "onAdLoadSuccess UBIX"), ubix.events);
    }
}

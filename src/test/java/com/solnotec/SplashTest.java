package com.solnotec;

import static org.junit.Assert.assertEquals;

import com.solnotec.adadapter.template.splash.SplashEventListener;
import com.solnotec.adadapter.template.splash.SplashManger;

import java.util.List;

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
        Ads.idleFor(5000);
        assertEquals(List.of("onAdLoadSuccess BAIDU", "onAdExposure", "onAdClicked", "onAdDismiss"), splash.events);

        // the same manager shows a splash again
        manger.loadSplash(ads.container, splash.listener(SplashEventListener.class));
        Ads.waitFor(() -> splash.events.lastIndexOf("onAdExposure") > 1);
    }
}

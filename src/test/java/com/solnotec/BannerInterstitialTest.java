/*
 * Checks that banner and interstitial loads both end at the platform reported as BAIDU, recording
 * callbacks in order without printing. The banner renders into the container. The interstitial
 * opens a dialog, which clickAndCloseDialog taps and then dismisses, and that produces the click
 * and dismiss events.
 */
package com.solnotec;

import static org.junit.Assert.assertEquals;

import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.IAdEventListener;
import com.solnotec.adadapter.template.banner.BannerManger;
import com.solnotec.adadapter.template.interstitial.InterstitialManger;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerInterstitialTest {

    @Test
    public void bannerAndInterstitialComeFromBaiduAfterANoFill() throws Exception {
        Ads ads = new Ads();
        Ads.Recorder banner = new Ads.Recorder(false);
        new BannerManger(ads.activity).loadBanner(ads.container, banner.listener(IAdEventListener.class));
        Ads.waitFor(() -> banner.events.contains("onAdExposure"));
        // The expected list has no failure entry, so the earlier platform's no-fill never reaches
        // the app's listener.
        assertEquals(List.of("onAdLoadSuccess BAIDU", "onAdExposure"), banner.events);

        Ads.Recorder interstitial = new Ads.Recorder(false);
        new InterstitialManger(ads.activity).loadInterstitial(new UniteAdParams.Builder().build(),
                interstitial.listener(IAdEventListener.class));
        Ads.waitFor(() -> interstitial.events.contains("onAdExposure"));
        Ads.clickAndCloseDialog();
        assertEquals(List.of("onAdLoadSuccess BAIDU", "onAdExposure", "onAdClicked", "onAdDismiss"), interstitial.events);
    }
}

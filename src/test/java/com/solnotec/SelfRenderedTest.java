/*
 * Tests self-rendered ads, where the app builds its own views from a NativeAdBean. The feed load
 * falls back after a no-fill, and the app puts the first bean's title into a TextView that it
 * registers for tracking. Splash, banner and interstitial loads then share one Recorder, so their
 * three callbacks land in one list.
 */
package com.solnotec;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.INativeAdActionListener;
import com.solnotec.adadapter.selfrendering.INativeLoadCallbackListener;
import com.solnotec.adadapter.selfrendering.NativeAdBean;
import com.solnotec.adadapter.selfrendering.banner.NativeBannerManger;
import com.solnotec.adadapter.selfrendering.feed.INativeFeedLoadCallbackListener;
import com.solnotec.adadapter.selfrendering.feed.NativeFeedManger;
import com.solnotec.adadapter.selfrendering.interstitial.NativeInterstitialManger;
import com.solnotec.adadapter.selfrendering.splash.NativeSplashManger;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfRenderedTest {

    @Test
    @SuppressWarnings("unchecked")
    public void nativeFeedFallsBackToJdAfterANoFillAndTheOtherFormatsLoadFromJd() throws Exception {
        Ads ads = new Ads();
        Ads.Recorder load = new Ads.Recorder(false);
        NativeFeedManger feed = new NativeFeedManger(ads.activity);
        feed.loadNativeFeed(new UniteAdParams.Builder().build(), load.listener(INativeFeedLoadCallbackListener.class));
        // Any first callback ends this wait; the next line assumes that callback was nativeAdLoad
        // with a non-empty list.
        Ads.waitFor(() -> !load.events.isEmpty());
        NativeAdBean bean = ((List<NativeAdBean>) load.args.get("nativeAdLoad")).get(0);
        // JINGMEI is the platform that filled after the first one returned nothing.
        assertEquals("JINGMEI", bean.platformName);

        TextView title = new TextView(ads.activity);
        title.setText(bean.title);
        ads.container.addView(title);
        Ads.Recorder events = new Ads.Recorder(false);
        // Index 0 refers to the bean read above; the title view is passed in the first list, which
        // makes it the view the later tap targets.
        feed.registerNativeView(0, ads.container, List.of(title), List.of(), events.listener(INativeAdActionListener.class));
        Ads.waitFor(() -> events.events.contains("nativeAdExposure"));
        title.performClick();
        assertEquals(List.of("nativeAdExposure", "nativeAdClick"), events.events);

        Ads.Recorder others = new Ads.Recorder(false);
        new NativeSplashManger(ads.activity).loadNativeSplash(new UniteAdParams.Builder().build(), others.listener(INativeLoadCallbackListener.class));
        new NativeBannerManger(ads.activity).loadNativeBanner(new UniteAdParams.Builder().build(), others.listener(INativeLoadCallbackListener.class));
        new NativeInterstitialManger(ads.activity).loadNativeInterstitial(new UniteAdParams.Builder().build(), others.listener(INativeLoadCallbackListener.class));
        // Waits until all three loads have answered; their order is not checked, since every entry
        // has the same name.
        Ads.waitFor(() -> others.events.size() == 3);
        assertEquals(List.of("nativeAdLoad", "nativeAdLoad", "nativeAdLoad"), others.events);
    }
}

/*
 * Checks the state a successful launch leaves behind: the strategy count, both status flags, and
 * the tracking URL derived from the ad.mediation.url property set in Ads. It then calls
 * retryLanuchSDK on the already launched manager and expects exactly one onSuccess.
 */
package com.solnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvolin.network.AdRequestManager;
import com.solnotec.network.NetworkManger;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.network.UrlConstant;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void launchLoadsTheConfigAndStartsThePlatformSdks() throws Exception {
        new Ads();
        assertEquals(6, UniteAdInitManger.getInstance().getResponse().getStrategyCount());
        assertEquals(1, NetworkManger.sdkStatus);
        assertTrue(UniteAdInitManger.isInit);
        assertEquals(1, AdRequestManager.sdkStatus); // Ubix started by InitManger's UbixInitAdapter
        // The tracking URL is the mediation base URL with /md appended.
        assertEquals(System.getProperty("ad.mediation.url") + "/md", UrlConstant.getAiTrackUrl());

        Ads.Recorder retry = new Ads.Recorder(false);
        UniteAdInitManger.getInstance().retryLanuchSDK(retry.listener(UniteLoadCallbackListener.class));
        Ads.waitFor(() -> !retry.events.isEmpty());
        assertEquals(List.of("onSuccess"), retry.events);
    }
}

/*
 * Plays a reward video and a full-screen video. Each opens a dialog that clickAndCloseDialog taps
 * and closes, and the test checks the complete callback order. Both videos come from the platform
 * reported as BAIDU. Only the reward listener also receives onRewardVerify, between play end and
 * dismiss.
 */
package com.solnotec;

import static org.junit.Assert.assertEquals;

import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.IVideoAdEventListener;
import com.solnotec.adadapter.template.fullvideo.FullVideoManger;
import com.solnotec.adadapter.template.reward.IRewardListener;
import com.solnotec.adadapter.template.reward.RewardManger;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void rewardAndFullScreenVideoPlayFromBaiduAfterANoFill() throws Exception {
        Ads ads = new Ads();
        Ads.Recorder reward = new Ads.Recorder(false);
        // The reward request carries a user id; the full-screen load below uses default
        // parameters.
        new RewardManger(ads.activity).loadVideo(new UniteAdParams.Builder().setUserId("u1").build(),
                reward.listener(IRewardListener.class));
        Ads.waitFor(() -> reward.events.contains("onAdExposure"));
        // Tapping and then dismissing records the click, the play end and, for rewards, the verify
        // step before onAdDismiss.
        Ads.clickAndCloseDialog();
        assertEquals(List.of("onAdLoadSuccess BAIDU", "onAdExposure", "onAdClicked", "onVideoPlayEnd",
                "onRewardVerify", "onAdDismiss"), reward.events);

        Ads.Recorder video = new Ads.Recorder(false);
        new FullVideoManger(ads.activity).loadVideo(new UniteAdParams.Builder().build(),
                video.listener(IVideoAdEventListener.class));
        Ads.waitFor(() -> video.events.contains("onAdExposure"));
        Ads.clickAndCloseDialog();
        assertEquals(List.of("onAdLoadSuccess BAIDU", "onAdExposure", "onAdClicked", "onVideoPlayEnd", "onAdDismiss"), video.events);
    }
}

package com.garlavel.libqixun.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.android.Launch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The game asks for a rewarded video, it shows, and the game gets its reward. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    @After
    public void tearDown() {
        Game.idle();
        Launch.stop();
    }

    @Test
    public void videoLoadsShowsRewardsTwiceThenLimitStopsIt() throws Exception {
        JSONObject config = Launch.sampleConfig();
        // Caps rewarded videos at two, which the loop below uses up.
        config.getJSONObject("check").getJSONObject("limits").put("video", 2);
        Launch.serve(config);
        Launch.start();
        List<String> calls = Game.record();
        IFAdsManager game = IFAdsManager.getInstance();
        // The video loads on the main looper, so nothing is ready before the idle.
        assertFalse(game.isRewardAdsAvailable());
        Game.idle();
        for (int i = 1; i <= 2; i++) {
            assertTrue(game.isRewardAdsAvailable());
            assertTrue(game.showRewardedAds());
            Game.idle();
            ShadowDialog.getLatestDialog().dismiss();
            Game.idle();
            // Each round adds three calls. Round i fills indexes 3i-3 up to 3i (exclusive), e.g.
            // round 2 takes 3 to 5.
            assertEquals(Arrays.asList("onAdsExpanded:3571", "onAdsRewarded:item", "onAdsCollapsed:3571"), calls.subList(i * 3 - 3, i * 3));
        }
        assertEquals(6, calls.size());
        // The limit of two is reached, so a third video is neither offered nor shown.
        assertFalse(game.isRewardAdsAvailable());
        assertFalse(game.showRewardedAds());
    }

    @Test
    public void configWithoutVideoHasNone() throws Exception {
        JSONObject config = Launch.sampleConfig();
        // Without a video entry nothing loads, even after idling.
        config.getJSONObject("ads").remove("video");
        Launch.serve(config);
        Launch.start();
        Game.idle();
        assertFalse(IFAdsManager.getInstance().isRewardAdsAvailable());
        assertFalse(IFAdsManager.getInstance().showRewardedAds());
    }
}

package com.garlavel.libqixun.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.android.AppActivity;
import com.common.android.Launch;
import com.common.android.R;
import com.common.android.Screen;
import com.dordevo.adx.sdk.SDKAgent;
import com.garlavel.libqixun.moregame.IFMoreGame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInAds;

/** Banner and native ad (IFBannerAds): the game shows and hides the config's network; a tap reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class BannerNativeTest {
    @After
    public void tearDown() {
        Launch.stop();
        // failLoads is static, so it is reset or later tests would see every load fail.
        StandInAds.failLoads = false;
    }

    @Test
    public void facebookBannerShowsHidesAndReportsItsClick() throws Exception {
        View banner = showHideShow("facebook");
        FrameLayout gameView = new FrameLayout(banner.getContext());
        List<String> calls = new ArrayList<>();
        SDKAgent.showNative(gameView, 2, Screen.listener(calls));
        gameView.getChildAt(0).performClick();
        assertEquals(Arrays.asList("adClicked"), calls);
    }

    @Test
    public void facebookNativeBannerShowsAndHides() throws Exception {
        View banner = showHideShow("fbnative");
        assertEquals("Facebook native ad 1", ((TextView) banner.findViewById(R.id.adTitleTextView)).getText());
    }

    @Test
    public void nothingToShowAddsNoBannerNativeOrIcon() throws Exception {
        JSONObject config = Screen.config("banner", "[]").put("self_ads", new JSONArray());
        ViewGroup content = Screen.start(config.put("ads", config.getJSONObject("ads").put("native", new JSONArray())));
        int views = content.getChildCount();
        // Two rounds, so a repeated call adds nothing either.
        for (int i = 0; i < 2; i++) {
            IFAdsManager.getInstance().setBannerAdsVisibility(true);
            IFAdsManager.getInstance().showNative(0, 0, 640, 500);
            IFMoreGame.getInstance().showMoreIcon(60, 60, 20, 40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Non-short-circuit, so both checks run.
        assertFalse(SDKAgent.hasBanner() | SDKAgent.hasNative());
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void failedBannerAndNativeLoadsAreTriedAgainLater() throws Exception {
        StandInAds.failLoads = true;
        Screen.start(Launch.sampleConfig());
        for (int i = 0; i < 2; i++) {
            assertFalse(SDKAgent.hasBanner() | SDKAgent.hasNative());
            // Advances 10 s each round; loads keep failing while failLoads is set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        StandInAds.failLoads = false;
        // Once failLoads is cleared, a later retry must load both with no new call from the test.
        assertTrue(Screen.until(() -> SDKAgent.hasBanner() & SDKAgent.hasNative()));
    }

    @Test
    public void bannerShowsAfterTheLauncherTurnsToLandscape() throws Exception {
        Launch.serve(Launch.sampleConfig());
        ActivityController<AppActivity> launcher = Launch.start();
        AppActivity activity = launcher.get();
        assertTrue(Screen.until(SDKAgent::hasBanner));
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Width and height are swapped to mimic turning the device.
        landscape.screenWidthDp = landscape.screenHeightDp;
        landscape.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
        launcher.configurationChange(landscape);
        // The activity handles the change itself instead of being recreated.
        assertSame(activity, launcher.get());
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        IFAdsManager.getInstance().showBannerAds();
        assertEquals(views + 1, content.getChildCount());
    }

    /** Shows the network's banner, hides it and shows it again through the game's calls. */
    private static View showHideShow(String network) throws Exception {
        ViewGroup content = Screen.start(Screen.config("banner", "[{name:" + network + ",adId:fb-banner-1}]"));
        int views = content.getChildCount();
        assertTrue(Screen.until(SDKAgent::hasBanner));
        IFAdsManager.getInstance().showBannerAds();
        assertEquals(views + 1, content.getChildCount());
        // The banner is added as the last child of the content frame.
        View banner = content.getChildAt(views);
        IFAdsManager.getInstance().setBannerAdsVisibility(false);
        assertEquals(views, content.getChildCount());
        IFAdsManager.getInstance().setBannerAdsVisibility(true);
        // Showing again reuses the same view instead of adding a new one.
        assertSame(banner, content.getChildAt(views));
        return banner;
    }

    @Test
    public void facebookNativeShowsHidesAndReportsItsClick() throws Exception {
        showHideAndClick("facebook", 0);
    }

    @Test
    public void admobNativeShowsHidesAndReportsItsClick() throws Exception {
        showHideAndClick("admob", 1);
    }

    /**
     * Shows the native ad over the game and hides it, then puts the next one into a game view and
     * taps it (depth: how deep the network's clickable view is).
     */
    private static void showHideAndClick(String network, int depth) throws Exception {
        ViewGroup content = Screen.start(Screen.config("native", "[{name:" + network + ",adId:native-1}]"));
        int views = content.getChildCount();
        assertTrue(Screen.until(SDKAgent::hasNative));
        IFAdsManager.getInstance().showNative(0, 0, 640, 500);
        assertEquals(views + 1, content.getChildCount());
        IFAdsManager.getInstance().hideNative();
        assertEquals(views, content.getChildCount());
        // The shown ad is used up, so another must load before one can go into the game view.
        assertTrue(Screen.until(SDKAgent::hasNative));
        FrameLayout gameView = new FrameLayout(content.getContext());
        List<String> calls = new ArrayList<>();
        SDKAgent.showNative(gameView, 1, Screen.listener(calls));
        View ad = gameView.getChildAt(0);
        (depth == 0 ? ad : ((ViewGroup) ad).getChildAt(0)).performClick();
        assertEquals(Arrays.asList("adClicked"), calls);
    }
}

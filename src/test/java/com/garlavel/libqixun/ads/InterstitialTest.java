package com.garlavel.libqixun.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.AppActivity;
import com.common.android.Launch;
import com.common.android.Screen;
import com.dordevo.adx.sdk.SDKAgent;
import com.facebook.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowOuterContextImpl;

import java.util.Arrays;
import java.util.List;

import adserver.AdServerStandIn;
import ads.core.InterstitialDialog;

/**
 * The game's interstitial reaches the network the config picks, and back, also in a
 * launcher made again in the same process, which gets a new banner too.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @After
    public void tearDown() {
        // Lets tasks still posted on the main looper run before the launcher is stopped.
        Game.idle();
        Launch.stop();
    }

    @Test
    public void launchShowsSelfThenGameGetsFacebookEvents() throws Exception {
        JSONObject config = Launch.sampleConfig();
        // Launch must show the self interstitial (asserted next), while the game's own call
        // reaches Facebook for page main.
        config.getJSONObject("ads").put("interstitial", new JSONArray("[{name:facebook,adId:fb-1,pages:main},{name:self}]"));
        AdServerStandIn server = Launch.serve(config);
        Launch.start();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InterstitialDialog);
        // Closed before record(), so its events stay out of calls.
        ShadowDialog.getLatestDialog().dismiss();
        List<String> calls = Game.record();
        // Lets the Facebook interstitial's load, answered on the main looper, finish before the
        // game shows it.
        Game.idle();
        IFAdsManager.getInstance().showInterstitialAds();
        Dialog facebook = ShadowDialog.getLatestDialog();
        ((ViewGroup) facebook.findViewById(android.R.id.content)).getChildAt(0).performClick();
        facebook.dismiss();
        Game.idle();
        assertEquals(Arrays.asList("onAdsExpanded:3569", "onAdsClicked:3569", "onAdsCollapsed:3569"), calls);
        assertEquals(1, Game.reports(server, "event=click"));
    }

    @Test
    public void aLauncherMadeAgainGetsTheGamesInterstitialAndANewBanner() throws Exception {
        Launch.serve(Launch.sampleConfig());
        ActivityController<AppActivity> first = Launch.start();
        assertTrue(Screen.until(SDKAgent::hasBanner));
        IFAdsManager.getInstance().showBannerAds();
        ViewGroup content = first.get().findViewById(android.R.id.content);
        // After showBannerAds the banner is the content's last child.
        View banner = content.getChildAt(content.getChildCount() - 1);
        first.pause().stop().destroy();
        Game.idle();
        ActivityController<AppActivity> again = Robolectric.buildActivity(AppActivity.class);
        // Set before setup, so broadcasts sent while this launcher starts reach receivers as this
        // activity and not the destroyed first one.
        ShadowOuterContextImpl.activity = again.get();
        AppActivity activity = again.setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        IFAdsManager.getInstance().showInterstitialAds();
        // The dialog's context wraps its activity, which must be the new launcher.
        assertSame(activity, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(Screen.until(SDKAgent::hasBanner));
        IFAdsManager.getInstance().showBannerAds();
        content = activity.findViewById(android.R.id.content);
        View newBanner = content.getChildAt(content.getChildCount() - 1);
        // The new banner must be a fresh AdView, not the one made for the first launcher.
        assertTrue(newBanner instanceof AdView && newBanner != banner);
    }

    @Test
    public void noAdForThePageReachesTheGameAsFailed() throws Exception {
        // With no self ads the page has nothing to show, which the game hears as a single
        // onAdsFailed.
        Launch.serve(Launch.sampleConfig().put("self_ads", new JSONArray()));
        Launch.start();
        List<String> calls = Game.record();
        IFAdsManager.getInstance().showInterstitialAds();
        Game.idle();
        assertEquals(Arrays.asList("onAdsFailed:3569"), calls);
    }
}

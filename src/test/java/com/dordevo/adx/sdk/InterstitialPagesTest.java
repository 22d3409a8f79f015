package com.dordevo.adx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.AppActivity;
import com.common.android.Launch;
import com.facebook.ads.AdChoicesView;
import com.garlavel.libqixun.ads.Game;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.core.InterstitialDialog;
import ads.core.NativeInterstitialDialog;
import ads.core.ResourceHelper;

/** The interstitial pages, the native one's ad choices, the gap forms and the gift interstitial. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialPagesTest {
    /**
     * Listener events in the order they arrive; the assertions compare the whole sequence.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() {
        Game.idle();
        Launch.stop();
    }

    private static ActivityController<AppActivity> start(String interstitials) throws Exception {
        JSONObject config = Launch.sampleConfig();
        config.getJSONObject("ads").put("interstitial", new JSONArray(interstitials));
        // A gift limit of 1 lets giftShowsUntilItsLimit see the second hasInterstitialGift turn
        // false.
        config.getJSONObject("check").getJSONObject("limits").put("gift", 1);
        Launch.serve(config);
        return Launch.start();
    }

    @Test
    public void mainAtLaunchHomeOnceSwitchinAfterHome() throws Exception {
        // org.json reads the unquoted names and values; 'main,home' needs quotes, or the comma
        // would end the value.
        ActivityController<AppActivity> game = start("[{name:self,pages:'main,home'},{name:fbnative,adId:fbn-1,pages:switchin}]");
        Activity activity = game.get();
        // The self interstitial is set for the main page, so launching shows it with no call.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InterstitialDialog);
        ShadowDialog.getLatestDialog().dismiss();
        SDKAgent.showInterstitial(activity, SDKAgent.PAGE_HOME);
        Dialog home = ShadowDialog.getLatestDialog();
        assertTrue(home instanceof InterstitialDialog && home.isShowing());
        home.dismiss();
        // Home shows once only: after this second call the latest dialog is still the one already
        // closed.
        SDKAgent.showInterstitial(activity, SDKAgent.PAGE_HOME);
        SDKAgent.setHomeShowInterstitial(true);
        // A pause and resume with no home-key press must not bring up the switchin interstitial.
        game.pause().resume();
        Game.idle();
        assertSame(home, ShadowDialog.getLatestDialog());
        // The close-dialogs broadcast with reason "homekey" marks a home press, so the next resume
        // shows the switchin native one.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Game.idle();
        game.pause().resume();
        Game.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NativeInterstitialDialog);
    }

    @Test
    public void nativeInterstitialShowsItsAdChoicesEachTime() throws Exception {
        Activity activity = start("[{name:self,pages:main},{name:fbnative,adId:fbn-1,pages:pause}]").get();
        // Asking first starts the load; the Game.idle at the top of each round lets it finish
        // before showing.
        SDKAgent.hasInterstitial(SDKAgent.PAGE_PAUSE);
        for (int i = 0; i < 2; i++) {
            Game.idle();
            SDKAgent.showInterstitial(activity, SDKAgent.PAGE_PAUSE);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ViewGroup ad = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            // Checked on both rounds, so the second, newly loaded layout must carry the ad choices
            // too.
            assertTrue(ad.getChildAt(ad.getChildCount() - 1) instanceof AdChoicesView);
            // Asked again while this one is up, it loads a new batch into a new layout.
            SDKAgent.hasInterstitial(SDKAgent.PAGE_PAUSE);
            Game.idle();
            // Two taps close it, whichever close state the config's weights picked.
            View close = dialog.findViewById(ResourceHelper.getId("closeBtn"));
            for (int tap = 0; tap < 2; tap++) {
                close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            }
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void gapShowsEveryTimesThCallAndTotalStopsAfterItsShows() throws Exception {
        Activity activity = start("[{name:self,pages:'main,home'},{name:applovin,adId:al-1,pages:pause}]").get();
        for (int i = 0; i < 2; i++) {
            // With 2 as the gap, two calls give one show, hence a single adShown before the close.
            SDKAgent.showInterstitial(activity, true, 2, SDKAgent.PAGE_PAUSE, Game.sdkListener(calls));
            Game.idle();
        }
        ShadowDialog.getLatestDialog().dismiss();
        Game.idle();
        for (int i = 0; i < 2; i++) {
            // With a total of 1, the first call shows and the second adds nothing, so the list
            // ends with one more adShown.
            SDKAgent.showInterstitial(activity, false, 0, 1, SDKAgent.PAGE_HOME, Game.sdkListener(calls));
        }
        assertEquals(Arrays.asList("adShown", "adClosed", "adShown"), calls);
    }

    @Test
    public void giftShowsUntilItsLimit() throws Exception {
        Activity activity = start("[]").get();
        assertTrue(SDKAgent.hasInterstitialGift(SDKAgent.PAGE_GIFT));
        SDKAgent.showInterstitialGift(activity, SDKAgent.PAGE_GIFT, Game.sdkListener(calls));
        assertTrue(ShadowDialog.getLatestDialog() instanceof InterstitialDialog);
        assertEquals(Arrays.asList("adShown"), calls);
        assertFalse(SDKAgent.hasInterstitialGift(SDKAgent.PAGE_GIFT));
    }
}

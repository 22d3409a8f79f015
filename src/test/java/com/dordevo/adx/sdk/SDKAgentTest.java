package com.dordevo.adx.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.ViewGroup;

import com.common.android.AppActivity;
import com.common.android.Launch;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import ads.core.GlobalAdConfig;

/** Push, online params, checks, geo, native ad data, the current activity and the setters. */
@RunWith(RobolectricTestRunner.class)
public class SDKAgentTest {

    @After
    public void tearDown() {
        Launch.stop();
    }

    private static String pushed(NotificationManager manager) {
        Notification push = shadowOf(manager).getAllNotifications().get(0);
        // Title and link are joined so one assertion checks both.
        return shadowOf(push).getContentTitle() + " " + shadowOf(push.contentIntent).getSavedIntent().getDataString();
    }

    @Test
    public void pushNotifiesOurAppsInTurnAndOpensTheStorePage() throws Exception {
        AppActivity game = Run.start(Launch.sampleConfig());
        NotificationManager manager = game.getSystemService(NotificationManager.class);
        SDKAgent.showPush(game);
        assertEquals("Puzzle Land market://details?id=com.example.puzzle", pushed(manager));
        JSONObject config = Run.walls();
        Run.start(config);
        // Apps are pushed in turn, so with the walls config it takes the second call to reach
        // Chess.
        SDKAgent.showPush(game);
        SDKAgent.showPush(game);
        assertEquals("Chess market://details?id=com.example.chess", pushed(manager));
        // Cleared so the final size check counts only notifications from the calls below.
        manager.cancelAll();
        Run.start(config.put("push", new JSONObject("{localtime:'0-23', pushtime:'5'}")));
        SDKAgent.showPush(game);
        SDKAgent.setPushEnable(false);
        // Resets only the in-memory flag, so the empty result below must come from the stored
        // setting.
        GlobalAdConfig.pushEnabled = true; // as in a new process
        Run.start(config.put("push", new JSONObject("{localtime:'0-23', pushtime:'0'}")));
        SDKAgent.showPush(game);
        SDKAgent.setPushEnable(true);
        config.remove("push");
        Run.start(config);
        SDKAgent.showPush(game);
        // None of the four calls after cancelAll may post a notification.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void onlineParamsAndChecksComeFromTheServedConfig() throws Exception {
        JSONObject config = Launch.sampleConfig();
        Run.start(config);
        assertEquals("3", SDKAgent.getOnlineParam("level_gift"));
        assertTrue(SDKAgent.getCheckCtrl() && SDKAgent.getCheckResult() && !SDKAgent.getCheckCtrl("shop"));
        config.put("online", new JSONObject("{level_gift:'5'}"));
        Run.start(config.put("check", new JSONObject("{check_ctrl:false, result:false, shop:true}")));
        // A key missing from the online block reads as null, not an empty string.
        assertEquals("5 null", SDKAgent.getOnlineParam("level_gift") + " " + SDKAgent.getOnlineParam("skin"));
        assertTrue(!SDKAgent.getCheckCtrl() && !SDKAgent.getCheckResult() && SDKAgent.getCheckCtrl("shop"));
        config.remove("online");
        config.remove("check");
        Run.start(config);
        // Removing the blocks clears the old values instead of keeping the last ones; absent
        // checks read as false.
        assertNull(SDKAgent.getOnlineParam("level_gift"));
        assertFalse(SDKAgent.getCheckCtrl() || SDKAgent.getCheckResult() || SDKAgent.getCheckCtrl("shop"));
    }

    @Test
    public void geoFollowsTheDeviceRegion() throws Exception {
        Run.start(Launch.sampleConfig());
        String geo = "";
        for (Locale locale : new Locale[] {Locale.FRANCE, Locale.JAPAN, Locale.ENGLISH}) {
            Locale.setDefault(locale);
            SDKAgent.updateGeo();
            geo += SDKAgent.getGeo() + "/" + SDKAgent.getAreaCode() + " ";
        }
        // ENGLISH has no country, so geo and area code are both empty; the area code is the
        // country in lower case.
        assertEquals("FR/fr JP/jp / ", geo);
    }

    @Test
    public void nativeAdDataIsOurAppsWhereTheConfigPutsSelfNative() throws Exception {
        JSONObject config = Run.walls();
        Run.start(config);
        assertEquals("self native", SDKAgent.getNativeAdData().selfAdData.tasktype + " " + SDKAgent.getNativeAdData().slot);
        // Only 2 come back although 5 are asked for.
        assertEquals(2, SDKAgent.getSelfNativeAdData("main", 5).size());
        JSONObject ads = config.getJSONObject("ads").put("native", new JSONArray("[{name:'self', pages:'home'}]"));
        config.getJSONObject("check").getJSONObject("limits").put("selfnative", 0);
        Run.start(config);
        assertNull(SDKAgent.getNativeAdData("main"));
        assertNull(SDKAgent.getSelfNativeAdData("main", 1));
        assertNotNull(SDKAgent.getNativeAdData("home"));
        // self_ad 0 turns home's self native off as well.
        Run.start(config.put("self_ad", 0));
        assertNull(SDKAgent.getNativeAdData("home"));
        ads.remove("native");
        // With the native list gone, self_ad 1 still gives home nothing.
        Run.start(config.put("self_ad", 1));
        assertNull(SDKAgent.getNativeAdData("home"));
    }

    @Test
    public void testDeviceIdsReachTheAdNetworksRequests() throws Exception {
        // Set before start, so the ids must be kept and applied when the networks build their
        // requests.
        SDKAgent.setFacebookTestId("fb-device");
        SDKAgent.setAdmobTestId("admob-device");
        Run.start(Launch.sampleConfig());
        SDKAgent.hasInterstitial(SDKAgent.PAGE_PAUSE);
        SDKAgent.hasVideo();
        // Runs the posted loads so both networks have built a request before the check.
        Run.idle();
        assertEquals("[fb-device] [admob-device]", AdSettings.testDevices + " " + AdRequest.testDevices);
    }

    @Test
    public void offerNotShowCoinsHidesTheCoinsOnTheOfferWall() throws Exception {
        AppActivity game = Run.start(Run.walls());
        SDKAgent.showOffer(game);
        assertEquals(50, Run.json(Run.web(game), "offer/getOfferDatas?").getJSONArray("list").getJSONObject(0).get("coins"));
        SDKAgent.setOfferNotShowCoins();
        SDKAgent.showOffer(game);
        JSONObject data = Run.json(Run.web(game), "offer/getOfferDatas?");
        // Restored before the assertion, so a failure does not leave the coins hidden for other
        // tests.
        GlobalAdConfig.showCoins = true;
        assertEquals("Free apps Start", data.get("offerTipTitle") + " " + data.getJSONArray("list").getJSONObject(0).get("coins"));
    }

    @Test
    public void screenDirectionTurnsTheNativeAd() throws Exception {
        AppActivity game = Run.start(Launch.sampleConfig());
        ViewGroup content = game.findViewById(android.R.id.content);
        String turns = "";
        // Directions 0, 3 and 5 are expected to turn the native ad by 0, 90 and -90 degrees.
        for (int direction : new int[] {0, 3, 5}) {
            SDKAgent.setScreenDirection(direction);
            Run.until(SDKAgent::hasNative);
            SDKAgent.showNative(game, 300, 250, 10, 10);
            Run.idle();
            turns += content.getChildAt(content.getChildCount() - 1).getRotation() + " ";
        }
        // Reset so later tests do not inherit a turned native ad.
        SDKAgent.setScreenDirection(0);
        assertEquals("0.0 90.0 -90.0 ", turns);
    }
}

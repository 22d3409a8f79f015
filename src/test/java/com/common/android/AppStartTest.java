package com.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import ads.core.AdConfig;
import ads.core.AdManager;
import ads.core.ConfigStore;
import ads.core.InterstitialDialog;
import adserver.AdServerStandIn;

/**
 * The start: the launcher fetches the config from the ad server stand-in, decrypts, applies and
 * stores it, and the "main" interstitial reaches the screen. It prints what the screen shows (the
 * README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        Launch.stop();
    }

    @Test
    public void startFetchesAppliesAndStoresConfigAndShowsMainInterstitial() throws Exception {
        AdServerStandIn server = Launch.serve(Launch.sampleConfig());
        AppActivity activity = Launch.start().get();
        // Runs the posted work that applies the config and shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one fetch for the whole start.
        assertEquals(1, server.configRequests);
        // 2 is the sample config's value, so this proves the fetched config was applied.
        assertEquals(2, AdConfig.getInstance().closeDelay);
        assertTrue(ConfigStore.getInstance().load().contains("Puzzle Land"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InterstitialDialog);
        assertTrue(dialog.isShowing());
        // This printed tree is the start command's output.
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        System.out.println("Dialog: " + dialog.getClass().getSimpleName());
        print(dialog.getWindow().getDecorView(), "  ");

        // A new process starts from the stored config, before any fetch: the stored config differs
        // from the one memory holds.
        server.setConfigFile(new File("missing.json"));
        JSONObject stored = new JSONObject(ConfigStore.getInstance().load());
        ConfigStore.getInstance().save(stored.put("close_delay", 7).toString());
        AdManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(1, server.configRequests);
        assertEquals(7, AdConfig.getInstance().closeDelay);
        assertNotNull(AdConfig.getInstance().getAdData(AdManager.TYPE_VIDEO));
    }

    private static void print(View view, String indent) {
        // Invisible or gone views and their children are skipped, so only what the screen shows is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

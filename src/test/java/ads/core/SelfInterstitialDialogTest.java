package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.common.android.Launch;
import com.dordevo.adx.sdk.activity.WebActivity;
import com.garlavel.libqixun.ads.Game;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServerStandIn;

/** The self interstitial's layout, close button, triangle and buttons. */
@RunWith(RobolectricTestRunner.class)
public class SelfInterstitialDialogTest {
    @After
    public void tearDown() {
        Game.idle();
        Launch.stop();
    }

    @Test
    public void buttonsOpenStoreAndMoreAndCloseOnlyAfterDelay() throws Exception {
        // A 60 s delay keeps the dialog locked for the whole test until openTimeMillis is moved
        // back below.
        JSONObject config = Launch.sampleConfig().put("close_delay", 60);
        // The interstitial_p picker is replaced so the dialog shown at start comes from slot
        // p_i_4.
        config.getJSONObject("pickers").put("interstitial_p", new JSONObject("{chance:'0|1',slotList:'p_i_4|1',rank:1}"));
        AdServerStandIn server = Launch.serve(config);
        Launch.start();
        InterstitialDialog dialog = (InterstitialDialog) ShadowDialog.getLatestDialog();
        // No and Back inside the delay must both leave the dialog up.
        dialog.findViewById(ResourceHelper.getId("noBtn")).performClick();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        ImageView icon = dialog.findViewById(ResourceHelper.getId("adIconImageView"));
        // The icon loads off the main thread: poll up to 250 × 20 ms, about 5 s, running posted
        // work each round.
        for (int i = 0; i < 250 && icon.getDrawable() == null; i++) {
            Thread.sleep(20);
            Game.idle();
        }
        assertNotNull(icon.getDrawable());
        assertEquals(View.GONE, dialog.triangleImage.getVisibility());
        // Exactly one of the two close buttons is visible.
        assertNotEquals(dialog.leftCloseButton.getVisibility(), dialog.rightCloseButton.getVisibility());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        dialog.findViewById(ResourceHelper.getId("yesBtn")).performClick();
        assertTrue(app.getNextStartedActivity().getDataString().startsWith("market://details?id=com.example."));
        // Opening the store sends one click report.
        assertEquals(1, Game.reports(server, "event=click"));
        dialog.findViewById(ResourceHelper.getId("moreBtn")).performClick();
        Intent more = app.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("more", more.getStringExtra(WebActivity.AD_TYPE));
        // Moving the open time back 60 s makes the delay count as elapsed without waiting.
        dialog.openTimeMillis -= 60_000;
        dialog.findViewById(ResourceHelper.getId("noBtn")).performClick();
        assertFalse(dialog.isShowing());
    }
}

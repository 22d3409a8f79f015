package com.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordevo.adx.sdk.SDKAgent;
import com.dordevo.adx.sdk.activity.WebActivity;
import com.garlavel.libqixun.ads.IFAdsManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import ads.core.ExitDialog;

/** Back opens the exit dialog; more, no, Back, the ad and yes do their part, and it opens again. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @After
    public void tearDown() {
        Launch.stop();
    }

    @Test
    public void selfExitAdButtonsAndImageDoTheirPart() throws Exception {
        // A self entry as the only exit native, so the dialog shows the self ad.
        AppActivity activity = start(Screen.config("native", "[{name:self}]"));
        Dialog dialog = back(activity);
        ImageView image = dialog.findViewById(R.id.adImageView);
        // The image loads on a worker thread.
        assertTrue(Screen.until(() -> image.getDrawable() != null));
        image.performClick();
        assertEquals("market://details?id=com.example.puzzle", shadowOf(activity).getNextStartedActivity().getDataString());
        // The click report is sent asynchronously, so wait for it.
        assertTrue(Screen.until(() -> !Launch.server.reportsWith("type=native&event=click&page=exit").isEmpty()));
        pressButtons(activity, dialog);
    }

    @Test
    public void exitDialogWithoutAnAdShowsThePlainLayout() throws Exception {
        // An empty list means no ad, and the dialog uses the layout without an image view.
        AppActivity activity = start(Screen.config("native", "[]"));
        Dialog dialog = back(activity);
        assertNull(dialog.findViewById(R.id.adImageView));
    }

    @Test
    public void readyNativeAdFillsTheDialogThenTheGameAndExitMode1ShowsAndClosesTheBanner() throws Exception {
        // exit_mode 1 makes the dialog show the banner while it is open.
        AppActivity activity = start(Screen.config("native", "[{name:facebook,adId:fb-native-1}]").put("exit_mode", 1));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Children before the banner; the banner becomes the child at this index.
        int views = content.getChildCount();
        // Both ads must be ready before Back, so the dialog takes the loaded native.
        assertTrue(Screen.until(() -> SDKAgent.hasNative() & SDKAgent.hasBanner()));
        Dialog dialog = back(activity);
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.nativeLayout)).getChildCount());
        View banner = content.getChildAt(views);
        assertEquals(View.VISIBLE, banner.getVisibility());
        dialog.findViewById(R.id.noBtn).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // The game shows the native ad the dialog held over the game.
        assertTrue(Screen.until(SDKAgent::hasNative));
        IFAdsManager.getInstance().showNative(0, 0, 640, 400);
        // Two more children than before: the banner view and the native view the game just showed.
        assertEquals(views + 2, content.getChildCount());
    }

    @Test
    public void admobNativeInTheExitDialogIsStretchedToItsBox() throws Exception {
        AppActivity activity = start(Screen.config("native", "[{name:admob,adId:admob-native-1}]"));
        assertTrue(Screen.until(SDKAgent::hasNative));
        ViewGroup box = (ViewGroup) ((ViewGroup) back(activity).findViewById(R.id.nativeLayout)).getChildAt(0);
        // The 300 dp wide AdView in its 320 dp box.
        assertEquals(320f / 300, box.getChildAt(0).getScaleX(), 0.001f);
    }

    /** Back again while open, more, no, Back twice more with the dialog's own Back between, yes. */
    private static void pressButtons(AppActivity activity, Dialog dialog) throws Exception {
        // Back while the dialog is open must not make a second dialog.
        assertSame(dialog, back(activity));
        dialog.findViewById(R.id.moreBtn).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals("more", more.getStringExtra(WebActivity.AD_TYPE));
        assertEquals(WebActivity.class.getName(), more.getComponent().getClassName());
        dialog.findViewById(R.id.noBtn).performClick();
        assertFalse(dialog.isShowing());
        // After no closes it, Back opens a fresh dialog.
        Dialog second = back(activity);
        second.onBackPressed();
        assertFalse(second.isShowing());
        Dialog third = back(activity);
        // Nothing before yes ends the process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        third.findViewById(R.id.yesBtn).performClick();
        assertFalse(third.isShowing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The exit report goes out asynchronously.
        assertTrue(Screen.until(() -> !Launch.server.reportsWith("type=app&event=exit").isEmpty()));
    }

    private static AppActivity start(JSONObject config) throws Exception {
        return (AppActivity) Screen.start(config).getContext();
    }

    /** Back in the launcher; returns the exit dialog showing. */
    private static Dialog back(AppActivity activity) {
        activity.onBackPressed();
        // The dialog is shown through posted work, so idle before reading the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        return dialog;
    }
}

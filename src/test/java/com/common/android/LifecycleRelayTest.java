package com.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garlavel.libqixun.ads.IFAdsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The launcher's pause, resume, results and destroy reach the SDK through the lifecycle broadcast:
 * the Home watcher stopped and started again, the banner taken out (Back and the exit dialog: ExitTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleRelayTest {

    @After
    public void tearDown() {
        Launch.stop();
    }

    @Test
    public void pauseResumeResultDestroyReachTheSdk() throws Exception {
        Launch.serve(Launch.sampleConfig());
        ActivityController<AppActivity> launcher = Launch.start();
        AppActivity activity = launcher.get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        // The banner is added as the last child of the content view.
        IFAdsManager.getInstance().showBannerAds();
        assertEquals(children + 1, content.getChildCount());
        View banner = content.getChildAt(children);

        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // While resumed, the Home watcher listens for ACTION_CLOSE_SYSTEM_DIALOGS.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(home));
        launcher.pause();
        idle();
        // Pause must unregister it, and resume register it again.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(home));
        launcher.resume();
        idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(home));

        // A result reaches the receiver by a broadcast that only this app gets.
        Intent pay = new Intent("com.example.PAY");
        // Any request code will do; the result is what gets relayed.
        activity.startActivityForResult(pay, 7);
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, new Intent());
        idle();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Setting the package limits delivery to this app.
        assertEquals(activity.getPackageName(), sent.get(sent.size() - 1).getPackage());
        // This log line shows the SDK's receiver handled the result.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("on Activity Result")));

        launcher.pause().stop().destroy();
        idle();
        // Destroy takes the banner out of its parent.
        assertNull(banner.getParent());
    }

    /** Delivers the broadcast the step sent. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

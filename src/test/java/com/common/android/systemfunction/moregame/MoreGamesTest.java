package com.common.android.systemfunction.moregame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.common.android.AppActivity;
import com.common.android.Launch;
import com.common.android.systemfunction.moregame.PPMGInterface.MGType;
import com.common.android.systemfunction.moregame.PPMGInterface.ShownType;
import com.common.android.systemfunction.moregame.pokipoky.MoreGamesActivityForJNI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import lb.moregame.LBMoreGameDialog;

/**
 * The game's more-games calls through the center the launcher sets up: the pokipoky page, whose
 * script can close it, and the libii button and dialog; the launcher's pause reaches the center.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

    @After
    public void tearDown() {
        Launch.stop();
    }

    @Test
    public void bothPlatformsShowAndHideFromTheLauncher() throws Exception {
        Launch.serve(Launch.sampleConfig());
        ActivityController<AppActivity> launcher = Launch.start();
        MoreGamesJni jni = MoreGamesJni.getInstance();

        jni.showMoreGame(MGType.kPOKIPOKY, ShownType.kNORMAL);
        // The pokipoky page is started as an activity, seen on the application.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoreGamesActivityForJNI.class.getName(), started.getComponent().getClassName());
        // Started activities are not launched by themselves here, so the page is built from the
        // intent.
        MoreGamesActivityForJNI page = Robolectric.buildActivity(MoreGamesActivityForJNI.class, started).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/more_games.html", shadowOf(web).getLastLoadedUrl());
        // The page's script closes it through JSCallJava.callExit, so calling the interface does
        // what the script would.
        assertTrue(new String(page.getAssets().open("more_games.html").readAllBytes()).contains("JSCallJava.callExit()"));
        ((JSCallJavaInterface) shadowOf(web).getJavascriptInterface("JSCallJava")).callExit();
        assertTrue(page.isFinishing());

        ViewGroup root = launcher.get().getRootLayout();
        // The libii button is the first child of the root layout's last child.
        Button button = (Button) ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0);
        jni.showMoreGameButton(MGType.kLIBII);
        // Show and hide are posted to the main thread, so idle before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        jni.hideMoreGameButton(MGType.kLIBII);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, button.getVisibility());
        jni.showMoreGame(MGType.kLIBII, ShownType.kNORMAL);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LBMoreGameDialog && dialog.isShowing());
        // Hiding dismisses right away, with no idle needed.
        jni.hideMoreGame();
        assertFalse(dialog.isShowing());

        Object libii = PPMoreGameCenetr.getInstance().getMoreGameByType(MGType.kLIBII);
        // appPauseTime stays 0 until the launcher's pause reaches the center.
        assertEquals(0L, (long) ReflectionHelpers.getField(libii, "appPauseTime"));
        launcher.pause();
        assertNotEquals(0L, (long) ReflectionHelpers.getField(libii, "appPauseTime"));
    }
}

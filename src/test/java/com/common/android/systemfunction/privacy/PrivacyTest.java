package com.common.android.systemfunction.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.common.android.AppActivity;
import com.common.android.Launch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PrivacyJni.show, set up by the launcher, opens the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @After
    public void tearDown() {
        // Each test serves its own config and starts the launcher, so both are stopped after it.
        Launch.stop();
    }

    @Test
    public void showOpensThePrivacyPage() throws Exception {
        Launch.serve(Launch.sampleConfig());
        AppActivity activity = Launch.start().get();
        PrivacyJni.getInstance().show();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivityForJNI.class.getName(), started.getComponent().getClassName());
        PrivacyActivityForJNI page = Robolectric.buildActivity(PrivacyActivityForJNI.class, started).setup().get();
        // The cast relies on the page putting its WebView as the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        // Reads the asset too, so a missing or wrong privacy.html fails even when the URL matches.
        assertTrue(new String(page.getAssets().open("privacy.html").readAllBytes()).contains("Privacy policy"));
    }
}

package com.common.android.social_network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;

import com.common.android.AppActivity;
import com.common.android.Launch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Sharing from the game, through the center the launcher sets up, opens the system share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @After
    public void tearDown() {
        Launch.stop();
    }

    @Test
    public void shareImageFileAndTextOpenTheShareSheet() throws Exception {
        Launch.serve(Launch.sampleConfig());
        AppActivity activity = Launch.start().get();
        File image = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 8×8 PNG, so the shared bytes can be compared.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // As a device does for an app targeting API 24+: a file:// link leaving the app is an error.
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        SocialNetworkCenter.getInstance().shareWithImage(image.getAbsolutePath());
        Intent send = sent(activity);
        assertEquals("image/*", send.getType());
        // Without the read grant the receiving app could not open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri must resolve to the very bytes of the file.
        assertArrayEquals(Files.readAllBytes(image.toPath()),
                activity.getContentResolver().openInputStream(stream).readAllBytes());

        // With no image argument this is a plain text share.
        SocialNetworkCenter.getInstance().getNativeNetWork().share("Flower Princess", "Play with me", "https://example.com/game", null);
        send = sent(activity);
        assertEquals("text/plain", send.getType());
        assertEquals("Flower Princess", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.com/game"));
    }

    /** The ACTION_SEND inside the chooser the activity started. */
    private static Intent sent(AppActivity activity) {
        // getNextStartedActivity consumes the intent, so each call sees the next share.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }
}

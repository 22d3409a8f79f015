package com.common.android;

import android.content.pm.PackageManager;
import android.net.Uri;

import com.dordevo.adx.sdk.SDKAgent;
import com.garlavel.libqixun.ads.IFFullScreenAds;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowOuterContextImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ads.core.AdDisplayManager;
import ads.core.GlobalAdConfig;
import adserver.AdServerStandIn;

/**
 * Test start: serves a config from the ad server stand-in at the manifest's address and starts the
 * launcher activity as a new process would.
 */
public class Launch {
    public static AdServerStandIn server;

    /** The stand-in's sample config, for a test to change. */
    public static JSONObject sampleConfig() throws Exception {
        // The path is relative to the test's working directory.
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/adserver/config.json").toPath()), StandardCharsets.UTF_8));
    }

    public static AdServerStandIn serve(JSONObject config) throws Exception {
        // The previous server is stopped first so its port is free for the new one.
        stop();
        File file = File.createTempFile("config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        // The port comes from the manifest's dordevo_server_url, so the SDK's requests reach this
        // server. Without that meta-data this throws.
        String url = RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("dordevo_server_url");
        server = new AdServerStandIn(Uri.parse(url).getPort(), file, new File("stubs/adserver/images"));
        server.start();
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static ActivityController<AppActivity> start() {
        // These statics survive between tests. Clearing them makes each start run the SDK's setup
        // as a fresh process would.
        ReflectionHelpers.setStaticField(SDKAgent.class, "initialized", false);
        SDKAgent.laucherCalled = false;
        GlobalAdConfig.sdkReady = false;
        // A new process has no banner network chosen and no full-screen ad up.
        ReflectionHelpers.setStaticField(AdDisplayManager.class, "instance", null);
        ReflectionHelpers.setStaticField(IFFullScreenAds.class, "isAdsShowing", false);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // Set before setup so outer-context calls made during onCreate see this activity.
        ShadowOuterContextImpl.activity = controller.get();
        return controller.setup();
    }
}

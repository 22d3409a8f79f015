package com.dordevo.adx.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.common.android.AppActivity;
import com.common.android.Launch;
import com.dordevo.adx.sdk.activity.WebActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import ads.core.ConfigStore;
import ads.core.ResourceHelper;

/** Starts the launcher on a config the stand-in serves (fetched at each start) and drives the web pages. */
public class Run {
    public static ActivityController<AppActivity> game;

    public static AppActivity start(JSONObject config) throws Exception {
        // The expected text is taken after interval is set, so it matches what is served exactly.
        String text = config.put("interval", 0).toString();
        Launch.serve(config);
        game = Launch.start();
        // Waits for the store to hold this exact config, so a test does not read the one from the
        // previous start.
        until(() -> text.equals(ConfigStore.getInstance().load()));
        return game.get();
    }

    /** The sample config plus a more-apps entry with an apk link and an install offer. */
    public static JSONObject walls() throws Exception {
        JSONObject c = Launch.sampleConfig();
        c.getJSONArray("self_ads").put(new JSONObject("{pkg:'com.example.chess', url:'http://127.0.0.1:18765/chess.apk',"
                + "title:'Chess', iconurl:'icon1.png', tasktype:'self', weight:1, images:[{a:'l', b:'l2.png'}]}"))
                .put(new JSONObject("{pkg:'com.example.farm', title:'Farm', tasktype:'install', coins:40}"));
        return c;
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        // Gives up after about 5 s (250 × 20 ms) without throwing; callers assert the outcome
        // themselves.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // The main looper is run each round, because the condition may depend on posted work.
            idle();
        }
        // One more pass after the condition holds, so work it posted also runs.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The link the activity opened last, or null. */
    public static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Taking the intent consumes it, so each call sees only activities started since the last.
        return intent == null ? null : intent.getDataString();
    }

    public static WebActivity web(Activity from) {
        return Robolectric.buildActivity(WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    public static String page(WebActivity web) {
        return shadowOf((WebView) web.findViewById(ResourceHelper.getId("webView"))).getLastLoadedUrl();
    }

    /** What the page's JSBridge.call(module, method, param) sends, given as "module/method?param". */
    public static String call(WebActivity web, String message) {
        return prompt(web, page(web), message);
    }

    /** The answer a page at url gets from the WebView's prompt handler, or null when it gets none. */
    public static String prompt(WebActivity web, String url, String message) {
        // The prefix follows the wall the activity opened: "more" gives MoreBridge, anything else
        // OfferBridge.
        String protocol = "more".equals(web.getIntent().getStringExtra(WebActivity.AD_TYPE)) ? "More" : "Offer";
        WebView view = web.findViewById(ResourceHelper.getId("webView"));
        // Nothing confirms this result unless the handler does, so getStringResult stays null when
        // the page gets no answer.
        JsPromptResult result = new JsPromptResult(done -> { });
        shadowOf(view).getWebChromeClient().onJsPrompt(view, url, protocol + "Bridge://" + message, "", result);
        return result.getStringResult();
    }

    public static JSONObject json(WebActivity web, String message) throws Exception {
        return new JSONObject(call(web, message));
    }
}

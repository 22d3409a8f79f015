package com.common.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.dordevo.adx.sdk.AdListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers for ads on screen: configs, the launcher's content view, waiting, a recording AdListener. */
public class Screen {
    /** The sample config with ads[slot] replaced by the JSON list. */
    public static JSONObject config(String slot, String list) throws Exception {
        JSONObject config = Launch.sampleConfig();
        // The whole list for the slot is replaced; entries already in the sample are dropped.
        config.getJSONObject("ads").put(slot, new JSONArray(list));
        return config;
    }

    /** Serves the config, starts the launcher and returns its content view. */
    public static ViewGroup start(JSONObject config) throws Exception {
        Launch.serve(config);
        return Launch.start().get().findViewById(android.R.id.content);
    }

    /** Runs posted and worker-thread work until done holds, for at most about 5 s. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms is about 5 s; the result is the last check after the loop.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    public static AdListener listener(List<String> calls) {
        return (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(), new Class[]{AdListener.class},
                (proxy, method, args) -> calls.add(method.getName()) ? null : null);
    }
}

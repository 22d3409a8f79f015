package com.garlavel.libqixun.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dordevo.adx.sdk.AdListener;
import com.garlavel.libqixun.listener.IFAdsListener;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adserver.AdServerStandIn;

/** Test help for the ad tests: recording listeners, the main looper, the ad server's reports. */
public class Game {
    /** Sets the game's IFAdsListener to one recording each call as "name:firstArgument". */
    public static List<String> record() {
        List<String> calls = new ArrayList<>();
        IFAdsManager.getInstance().setListener(recorder(IFAdsListener.class, calls));
        return calls;
    }

    /** An SDK AdListener recording each call's name. */
    public static AdListener sdkListener(List<String> calls) {
        return recorder(AdListener.class, calls);
    }

    private static <T> T recorder(Class<T> type, List<String> calls) {
        // Every call returns null, so these interfaces may only have void or object-returning
        // methods, because a primitive return type makes the proxy throw. IFAdsListener calls read
        // args[0], so each of its methods needs an argument.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) ->
                calls.add(method.getName() + (type == AdListener.class ? "" : ":" + args[0])) ? null : null));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The number of reports holding text, waiting up to 5 s for the first. */
    public static int reports(AdServerStandIn server, String text) throws InterruptedException {
        // 250 tries of 20 ms make the 5 s wait. With no match it returns 0.
        for (int i = 0; i < 250 && server.reportsWith(text).isEmpty(); i++) {
            Thread.sleep(20);
        }
        return server.reportsWith(text).size();
    }
}

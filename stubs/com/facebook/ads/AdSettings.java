// Stand-in for the Facebook Audience Network SDK: global ad settings.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts test device ids; the stand-in serves the same ads to every device, and only keeps the ids
 * for a test to see.
 */
public class AdSettings {
    public static final List<String> testDevices = new ArrayList<String>();

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}

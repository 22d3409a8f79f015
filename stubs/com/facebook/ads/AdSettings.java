// Stand-in for the Facebook Audience Network SDK: global ad settings.
package com.facebook.ads;

/**
 * Accepts test device ids; the stand-in serves the same ads to every device, so they are not kept.
 */
public class AdSettings {
    public static void addTestDevice(String deviceId) {
    }
}

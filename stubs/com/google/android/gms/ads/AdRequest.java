// Stand-in for the Google Mobile Ads SDK: an ad request.
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * A request; the stand-in serves the same ad whatever the request says, and only keeps the test
 * devices requests were marked with, for a test to see.
 */
public class AdRequest {
    public static final java.util.List<String> testDevices = new java.util.ArrayList<String>();

    private AdRequest() {
    }

    /**
     * Builds an AdRequest.
     */
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /**
         * Drops extras; the SDK sends them along.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the Google Mobile Ads SDK: an ad request.
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * A request; the stand-in serves the same ad whatever the request says, so the builder keeps nothing.
 */
public class AdRequest {
    private AdRequest() {
    }

    /**
     * Builds an AdRequest.
     */
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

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

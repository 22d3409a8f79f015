// Stand-in for the Google Mobile Ads SDK: banner event listener.
package com.google.android.gms.ads;

/**
 * Hears an AdView's events; each does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}

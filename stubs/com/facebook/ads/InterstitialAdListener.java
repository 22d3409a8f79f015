// Stand-in for the Facebook Audience Network SDK: interstitial event listener.
package com.facebook.ads;

/**
 * Also hears when an interstitial is shown and dismissed.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

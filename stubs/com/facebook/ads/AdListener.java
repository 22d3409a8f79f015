// Stand-in for the Facebook Audience Network SDK: ad event listener.
package com.facebook.ads;

/**
 * Hears the load result and clicks of one ad.
 */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}

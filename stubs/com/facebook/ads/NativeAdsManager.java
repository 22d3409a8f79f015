// Stand-in for the Facebook Audience Network SDK: loader of a batch of native ads.
package com.facebook.ads;

import android.content.Context;

import java.util.LinkedList;

import standin.StandInAds;

/**
 * loadAds answers on the main looper: for a non-empty placement id (and no StandInAds.failLoads)
 * it fills a batch of count ads and calls onAdsLoaded, otherwise onAdError. nextNativeAd hands the
 * batch out one by one, then null until the next load.
 */
public class NativeAdsManager {
    private final String placementId;
    private final int count;
    private final LinkedList<NativeAd> ads = new LinkedList<NativeAd>();
    private int made;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        final boolean fail = StandInAds.fails(placementId);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (!fail) {
                    ads.clear();
                    for (int i = 0; i < count; i++) {
                        ads.add(new NativeAd(placementId, ++made));
                    }
                }
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdError(new AdError(1001));
                } else {
                    listener.onAdsLoaded();
                }
            }
        });
    }

    public NativeAd nextNativeAd() {
        return ads.poll();
    }

    /**
     * Hears the result of loadAds.
     */
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}

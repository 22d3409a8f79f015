// Stand-in for the Facebook Audience Network SDK: interstitial ad.
package com.facebook.ads;

import android.content.Context;

import standin.StandInAds;

/**
 * Loads like AdView (non-empty placement id and no StandInAds.failLoads) and shows as a plain
 * dialog; a tap on its text is a click and dismissing it reports the close.
 */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = StandInAds.fails(placementId);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onError(InterstitialAd.this, new AdError(1001));
                } else {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * This shows even if no load succeeded; Audience Network only displays a loaded interstitial.
     */
    public void show() {
        StandInAds.show(context, "Facebook interstitial", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(InterstitialAd.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
    }

    /** Nothing to free; the listener stays so a later loadAd still answers it. */
    public void destroy() {
    }
}

// Stand-in for the Google Mobile Ads SDK: SDK entry point.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Starts the SDK (nothing to start here) and hands out rewarded video ads.
 */
public class MobileAds {
    public static void initialize(Context context) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new ad on each call; the SDK hands back one shared instance.
        return new RewardedVideoAd(context);
    }
}

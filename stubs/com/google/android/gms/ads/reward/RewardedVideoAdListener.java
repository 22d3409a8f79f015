// Stand-in for the Google Mobile Ads SDK: rewarded video event listener.
package com.google.android.gms.ads.reward;

/**
 * Hears a rewarded video's load result and its playback.
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdLeftApplication();
}

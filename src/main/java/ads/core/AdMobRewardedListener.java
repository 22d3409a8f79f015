/*
 * Maps RewardedVideoAd events onto the flags and callback of AdMobRewardedAd, logging each one.
 */
package ads.core;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class AdMobRewardedListener implements RewardedVideoAdListener {

    final AdMobRewardedAd owner;

    AdMobRewardedListener(AdMobRewardedAd rewardedAd) {
        owner = rewardedAd;
    }

    /**
     * Leaving the app is only logged, not forwarded.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
        AdLog.log("admob", AdManager.VIDEO, "onRewardedVideoAdLeftApplication");

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        AdLog.log("admob", AdManager.VIDEO, "cache failed，errorCode=" + errorCode);
        // A failure clears loaded and schedules a retry before the callback hears of it; this also
        // runs for each failed retry.
        owner.loaded = false;

        owner.scheduleRetry();

        if (owner.callback != null) {
            owner.callback.onAdFailed(owner.adData);
        }

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        AdLog.log("admob", AdManager.VIDEO, "cache success");
        // Success resets the retry counter and ends loading, so isReady turns true.
        owner.retryCount = 0;
        owner.loading = false;
        owner.loaded = true;

        if (owner.callback!=null) {
            owner.callback.onAdLoaded(owner.adData);
        }

    }

    @Override
    public void onRewardedVideoAdOpened() {
        AdLog.log("admob",AdManager.VIDEO, "video showing");
        if (owner.callback != null) {
            owner.callback.onAdShown(owner.adData);
        }
        // Showing also ends loading, so a new loadAd is accepted while the video plays.
        owner.loading = false;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        AdLog.log("admob",AdManager.VIDEO, String.format(
                "onRewarded! currency: %s amount: %d", rewardItem.getType(),
                rewardItem.getAmount()));

        // The earned reward is reported through onAdClicked; its type and amount are only logged.
        if (owner.callback != null) {
            owner.callback.onAdClicked(owner.adData);
        }

    }

    @Override
    public void onRewardedVideoAdClosed() {
        AdLog.log("admob", AdManager.VIDEO, "close");
        // Closing clears loaded, so isReady is false and setCallback shows nothing until the next
        // load succeeds.
        owner.loaded = false;
        owner.loading = false;
        if (owner.callback != null) {
            owner.callback.onAdClosed(owner.adData);
        }
    }

    @Override
    public void onRewardedVideoStarted() {
        AdLog.log("admob", AdManager.VIDEO, "onRewardedVideoStarted");
    }

}

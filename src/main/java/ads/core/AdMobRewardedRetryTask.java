/*
 * Runnable posted by scheduleRetry: it repeats the rewarded-video request, then raises the owner's
 * retry counter by one.
 */
package ads.core;

class AdMobRewardedRetryTask implements Runnable {

    final AdMobRewardedAd owner;

    AdMobRewardedRetryTask(AdMobRewardedAd rewardedAd) {
        owner = rewardedAd;
    }

    @Override
    public void run() {
        AdLog.log("admob", AdManager.VIDEO,"reConnection count=" + (owner.retryCount + 1));

        owner.requestAd();

        owner.retryCount++;
    }

}

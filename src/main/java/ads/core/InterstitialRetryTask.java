/*
 * Posted by scheduleRetry after a failed interstitial load: logs the attempt number, reloads, then
 * increments retryCount, which scheduleRetry compares with its limit.
 */
package ads.core;

class InterstitialRetryTask implements Runnable {
    final FacebookInterstitialAd owner;

    InterstitialRetryTask(FacebookInterstitialAd interstitial) {
        owner = interstitial;
    }

    @Override
    public void run() {
        AdLog.log("facebook", AdManager.interstitialLogTag, "reConnection count=" + (owner.retryCount + 1));
        owner.loadAd();
        owner.retryCount += 1;
    }
}

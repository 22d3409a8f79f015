/*
 * Runnable posted by scheduleRetry: it requests the next interstitial again, then raises the
 * manager's retry counter by one.
 */
package ads.core;

class AppLovinRetryTask implements Runnable {

    final AppLovinInterstitialManager owner;

    AppLovinRetryTask(AppLovinInterstitialManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdLog.log("applovin",AdManager.INTERSTITIAL, "reConnection count=" + (owner.retryCount + 1));

        owner.requestAd();

        owner.retryCount++;

    }

}

/*
 * Handles AppLovin interstitial load results for the manager. Success stores the ad and marks it
 * ready, failure clears ready and schedules a retry, and both are forwarded to the listener set by
 * show.
 */
package ads.core;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

class AppLovinLoadListener implements AppLovinAdLoadListener {
    final AppLovinInterstitialManager owner;

    AppLovinLoadListener(AppLovinInterstitialManager owner) {
        this.owner = owner;
    }
    @Override
    public void adReceived(AppLovinAd appLovinAd) {

        owner.ad = appLovinAd;

        AdLog.log("applovin", AdManager.INTERSTITIAL, "load success");
        owner.ready = true;
        owner.loading = false;
        owner.retryCount = 0;
        if (owner.listener != null) {
            owner.listener.onAdLoaded(owner.adData);
        }

    }

    @Override
    public void failedToReceiveAd(int code) {
        AdLog.log("applovin", AdManager.INTERSTITIAL, "load failed errorCode=" + code);
        owner.ready = false;

        // The retry is scheduled before notifying, so each failed attempt, retries included,
        // reaches onAdFailed.
        owner.scheduleRetry();

        if (owner.listener != null) {
            owner.listener.onAdFailed(owner.adData);
        }
    }
}

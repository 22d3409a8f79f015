/*
 * Reports display and hide events from each interstitial dialog to the manager's listener, as
 * onAdShown and onAdClosed.
 */
package ads.core;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class AppLovinDisplayListener implements AppLovinAdDisplayListener{
    final AppLovinInterstitialManager owner;

    AppLovinDisplayListener(AppLovinInterstitialManager owner) {
        this.owner = owner;
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        AdLog.log("applovin",AdManager.INTERSTITIAL, "show");
        if (owner.listener != null) {
            owner.listener.onAdShown(owner.adData);
        }
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        AdLog.log("applovin",AdManager.INTERSTITIAL, "close");
        // Hiding clears ready, so isReady is false and show does nothing until the next ad is
        // received.
        owner.ready = false;

        if (owner.listener != null) {
            owner.listener.onAdClosed(owner.adData);
        }

    }
}

/*
 * Forwards AppLovin interstitial clicks to the manager's listener as onAdClicked after logging;
 * with no listener set, only the log is written.
 */
package ads.core;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class AppLovinClickListener implements AppLovinAdClickListener{
    final AppLovinInterstitialManager owner;

    AppLovinClickListener(AppLovinInterstitialManager owner) {
        this.owner = owner;
    }


    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        AdLog.log("applovin",AdManager.INTERSTITIAL, "click");
        if (owner.listener != null) {
            owner.listener.onAdClicked(owner.adData);
        }
    }
}

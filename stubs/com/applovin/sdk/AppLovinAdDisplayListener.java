// Stand-in for the AppLovin SDK: display listener.
package com.applovin.sdk;

/**
 * Hears when an ad is shown and hidden.
 */
public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}

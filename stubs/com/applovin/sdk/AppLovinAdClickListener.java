// Stand-in for the AppLovin SDK: click listener.
package com.applovin.sdk;

/**
 * Hears a tap on a shown ad.
 */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}

// Stand-in for the AppLovin SDK: a loaded ad.
package com.applovin.sdk;

/**
 * A loaded ad, handed to the load listener and shown by an interstitial dialog.
 */
public interface AppLovinAd {
}

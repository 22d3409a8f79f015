// Stand-in for the AppLovin SDK: ad sizes.
package com.applovin.sdk;

/**
 * The kinds of ad the ad service loads.
 */
public enum AppLovinAdSize {
    INTERSTITIAL
}

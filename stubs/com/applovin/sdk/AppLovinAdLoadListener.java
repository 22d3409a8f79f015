// Stand-in for the AppLovin SDK: load listener.
package com.applovin.sdk;

/**
 * Hears the result of AppLovinAdService.loadNextAd.
 */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}

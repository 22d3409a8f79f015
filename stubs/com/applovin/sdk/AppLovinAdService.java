// Stand-in for the AppLovin SDK: ad loading service.
package com.applovin.sdk;

import standin.StandInAds;

/**
 * loadNextAd answers on the main looper with a new ad, or with no fill (204) when
 * StandInAds.failLoads is set. The calls carry no placement id, so that switch is the only failure.
 */
public class AppLovinAdService {
    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        final boolean fail = StandInAds.failLoads;
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.failedToReceiveAd(204);
                } else {
                    listener.adReceived(new AppLovinAd() {
                    });
                }
            }
        });
    }
}

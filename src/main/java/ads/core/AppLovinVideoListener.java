/*
 * Playback listener attached to each interstitial dialog; both callbacks are empty, so video start
 * and end change no state and reach no listener.
 */
package ads.core;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

class AppLovinVideoListener implements AppLovinAdVideoPlaybackListener{
    final AppLovinInterstitialManager owner;

    AppLovinVideoListener(AppLovinInterstitialManager owner) {
        this.owner = owner;
    }


    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
    }
}

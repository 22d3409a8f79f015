// Stand-in for the AppLovin SDK: video playback listener.
package com.applovin.sdk;

/**
 * Hears the start and end of an ad's video.
 */
public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}

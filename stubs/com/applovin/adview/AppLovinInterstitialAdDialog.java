// Stand-in for the AppLovin SDK: interstitial dialog.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import standin.StandInAds;

/**
 * Shows an ad as a plain dialog: displayed and video began on show, a tap on the text is a click,
 * and dismissing it reports the video fully watched and the ad hidden.
 */
public class AppLovinInterstitialAdDialog {
    private final Activity activity;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdVideoPlaybackListener videoListener;

    AppLovinInterstitialAdDialog(Activity activity) {
        this.activity = activity;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        videoListener = listener;
    }

    public void showAndRender(final AppLovinAd ad) {
        StandInAds.show(activity, "AppLovin interstitial", new Runnable() {
            @Override
            public void run() {
                if (clickListener != null) {
                    clickListener.adClicked(ad);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (videoListener != null) {
                    // This always reports the video fully watched on dismiss; AppLovin reports the
                    // share actually played.
                    videoListener.videoPlaybackEnded(ad, 100, true);
                }
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            }
        });
        if (displayListener != null) {
            displayListener.adDisplayed(ad);
        }
        if (videoListener != null) {
            videoListener.videoPlaybackBegan(ad);
        }
    }
}

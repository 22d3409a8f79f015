// Stand-in for the Google Mobile Ads SDK: rewarded video ad.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.StandInAds;

/**
 * loadAd answers on the main looper: loaded for a non-empty unit id, failed (no fill) for an empty
 * one or when StandInAds.failLoads is set. show opens a plain dialog on the context last passed to
 * resume (else the one it was made with), reporting opened and started; dismissing it reports the
 * reward and then closed.
 */
public class RewardedVideoAd {
    private Context context;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final boolean fail = StandInAds.fails(adUnitId);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onRewardedVideoAdFailedToLoad(3);
                } else {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    /**
     * Shows even when nothing has loaded; the SDK then shows nothing.
     */
    public void show() {
        StandInAds.show(context, "AdMob rewarded video", null, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewarded(new RewardItem("coins", 1));
                    listener.onRewardedVideoAdClosed();
                }
            }
        });
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
        }
    }

    /** Remembers the resumed activity as the host of the next show. */
    public void resume(Context context) {
        this.context = context;
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}

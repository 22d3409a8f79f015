/*
 * Relays AdView events for one AdMobNativeAd. Load results update its loaded, loading and
 * retryCount fields and drive retries, and every event is logged and forwarded to the owner's
 * listener when one is set.
 */
package ads.core;

import com.google.android.gms.ads.AdListener;

class AdMobNativeListener extends AdListener {

    final AdMobNativeAd owner;

    AdMobNativeListener(AdMobNativeAd nativeAd) {
        owner = nativeAd;
    }

    @Override
    public void onAdLoaded() {
        owner.loaded = true;
        owner.loading = false;
        owner.retryCount = 0;

        AdLog.log("admob", AdManager.NATIVE, "load success");
        if(owner.listener!=null) {
            owner.listener.onAdLoaded(owner.adData);
        }

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdLog.log("admob", AdManager.NATIVE, "load failed errorCode=" + errorCode);
        owner.loaded = false;
        // The retry is scheduled before notifying, and onAdFailed fires for every failed attempt,
        // retries included.
        owner.scheduleRetry();
        if(owner.listener!=null) {
            owner.listener.onAdFailed(owner.adData);
        }
    }

    @Override
    public void onAdClosed() {
        AdLog.log("admob", AdManager.NATIVE, "closed");

        if(owner.listener!=null) {
            owner.listener.onAdClosed(owner.adData);
        }
    }

    /**
     * Leaving the app is reported as a click.
     */
    @Override
    public void onAdLeftApplication() {
        AdLog.log("admob", AdManager.NATIVE, "clicked");
        if(owner.listener!=null) {
            owner.listener.onAdClicked(owner.adData);
        }

    }

}

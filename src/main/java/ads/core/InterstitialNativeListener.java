package ads.core;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

/**
 * Gets load results for the interstitial's ad manager and updates the owner's flags.
 */
class InterstitialNativeListener implements NativeAdsManager.Listener {
    final FacebookNativeInterstitial owner;

    InterstitialNativeListener(FacebookNativeInterstitial facebookNativeInterstitial) {
        this.owner = facebookNativeInterstitial;
    }

    @Override
    public void onAdsLoaded() {
        owner.adsLoaded = true;
        owner.loading = false;
        // Refills the counter to match the owner's maxAdCount of 5.
        owner.remainingAdCount = 5;
        AdLog.log("fbnative", AdManager.interstitialLogTag, "load success");
    }

    @Override
    public void onAdError(AdError adError) {
        int errorCode = adError.getErrorCode();
        AdLog.log("fbnative", AdManager.interstitialLogTag, "load failed errorCode=" + errorCode);
        owner.adsLoaded = false;
        // Lets the next load call start a new request.
        owner.loading = false;
    }
}

package ads.core;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

/**
 * Gets load results for the banner's ad manager and writes the owner's state flags directly.
 */
class BannerNativeListener implements NativeAdsManager.Listener {
    final FacebookNativeBanner owner;

    BannerNativeListener(FacebookNativeBanner facebookNativeBanner) {
        this.owner = facebookNativeBanner;
    }

    @Override
    public void onAdsLoaded() {
        owner.adsLoaded = true;
        owner.loading = false;
        // Refills the per-batch counter; this must equal the owner's maxAdCount of 5.
        owner.remainingAdCount = 5;
        AdLog.log("fbnative", AdManager.bannerLogTag, "load success");
    }

    @Override
    public void onAdError(AdError adError) {
        int errorCode = adError.getErrorCode();
        AdLog.log("fbnative", AdManager.bannerLogTag, "load failed errorCode=" + errorCode);
        owner.adsLoaded = false;
        // Clearing loading lets the next load or nextAd call request a new batch.
        owner.loading = false;
    }
}

/*
 * Records the outcome of a native batch request on FacebookNativeAd. Success marks it ready, ends
 * loading and refills the count of ads left. An error clears both flags, so the next load can
 * request again.
 */
package ads.core;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

class NativeAdsLoadListener implements NativeAdsManager.Listener {
  final FacebookNativeAd owner;

  NativeAdsLoadListener(FacebookNativeAd nativeAd) {
    owner = nativeAd;
  }

  @Override
  public void onAdsLoaded() {
    owner.ready = true;
    owner.loading = false;
    owner.remainingAds = 5;
    AdLog.log("facebook", "fbnative", "load success");
  }

  @Override
  public void onAdError(AdError error) {
    AdLog.log("facebook", "fbnative", "load failed errorCode=" + error.getErrorCode());
    owner.ready = false;
    owner.loading = false;
  }
}

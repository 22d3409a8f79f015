/*
 * Receives the SDK banner's error, load and click events and copies them onto the owning
 * FacebookBannerAd's flags and callback. An error clears loaded and hands off to the banner's
 * scheduleRetry before reporting failure. A success sets loaded, ends loading and resets the retry
 * count before reporting it. A click is only logged and forwarded.
 */
package ads.core;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class BannerAdListener implements AdListener {
  final FacebookBannerAd owner;

  BannerAdListener(FacebookBannerAd banner) {
    owner = banner;
  }

  @Override
  public void onError(Ad ad, AdError error) {
    int code = error.getErrorCode();
    AdLog.log("facebook", AdManager.bannerLogTag, "load failed errorCode=" + code);
    owner.loaded = false;

    owner.scheduleRetry();

    if (owner.listener != null) {
      owner.listener.onAdFailed(owner.adData);
    }
  }

  @Override
  public void onAdLoaded(Ad ad) {
    AdLog.log("facebook", AdManager.bannerLogTag, "load success");
    owner.loaded = true;
    owner.loading = false;
    owner.retryCount = 0;
    if (owner.listener != null) {
      owner.listener.onAdLoaded(owner.adData);
    }
  }

  @Override
  public void onAdClicked(Ad ad) {
    AdLog.log("facebook", AdManager.bannerLogTag, "clicked");
    if (owner.listener != null) {
      owner.listener.onAdClicked(owner.adData);
    }

  }
}

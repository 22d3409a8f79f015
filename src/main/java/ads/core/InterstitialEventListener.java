/*
 * Receives the SDK interstitial's events and updates the owning FacebookInterstitialAd. Load
 * success sets adLoaded, ends loading and resets retries; an error clears adLoaded and hands off
 * to scheduleRetry; dismissal clears adLoaded. Each event is logged and then forwarded with the
 * owner's adData when a callback is set.
 */
package ads.core;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class InterstitialEventListener implements InterstitialAdListener {
  final FacebookInterstitialAd owner;

  InterstitialEventListener(FacebookInterstitialAd interstitial) {
    owner = interstitial;
  }

  @Override
  public void onInterstitialDisplayed(Ad ad) {
    AdLog.log("facebook", AdManager.interstitialLogTag, "show");
    if (owner.listener != null) {
      owner.listener.onAdShown(owner.adData);
    }

  }

  @Override
  public void onInterstitialDismissed(Ad ad) {
    AdLog.log("facebook", AdManager.interstitialLogTag, "close");
    // With adLoaded cleared, isReady is false, so each successful load allows one show.
    owner.adLoaded = false;
    if (owner.listener != null) {
      owner.listener.onAdClosed(owner.adData);
    }

  }

  @Override
  public void onError(Ad ad, AdError error) {
    int code = error.getErrorCode();
    AdLog.log("facebook", AdManager.interstitialLogTag, "load failed errorCode=" + code);
    owner.adLoaded = false;
    // scheduleRetry runs before the failure callback, and every failed attempt, retries included,
    // reports onAdFailed.
    owner.scheduleRetry();
    if (owner.listener != null) {
      owner.listener.onAdFailed(owner.adData);
    }

  }

  @Override
  public void onAdLoaded(Ad ad) {
    owner.adLoaded = true;
    owner.loading = false;
    owner.retryCount = 0;
    AdLog.log("facebook", AdManager.interstitialLogTag, "load success");
    if (owner.listener != null) {
      owner.listener.onAdLoaded(owner.adData);
    }

  }

  @Override
  public void onAdClicked(Ad ad) {
    AdLog.log("facebook", AdManager.interstitialLogTag, "click");
    if (owner.listener != null) {
      owner.listener.onAdClicked(owner.adData);
    }

  }
}

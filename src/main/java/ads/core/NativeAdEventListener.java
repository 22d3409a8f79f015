/*
 * Forwards one rendered native ad's error, load and click events to the FacebookNativeAd's
 * callback with its current adData. Unlike the batch listener, it changes none of the owner's
 * flags.
 */
package ads.core;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class NativeAdEventListener implements AdListener {
  final FacebookNativeAd owner;

  NativeAdEventListener(FacebookNativeAd nativeAd) {
    owner = nativeAd;
  }

  @Override
  public void onError(Ad ad, AdError error) {
    if (owner.listener != null) {
      owner.listener.onAdFailed(owner.adData);
    }

  }

  @Override
  public void onAdLoaded(Ad ad) {
    if (owner.listener != null) {
      owner.listener.onAdLoaded(owner.adData);
    }

  }

  @Override
  public void onAdClicked(Ad ad) {
    if (owner.listener != null) {
      owner.listener.onAdClicked(owner.adData);
    }

  }
}

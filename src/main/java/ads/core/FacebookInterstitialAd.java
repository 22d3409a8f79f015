/*
 * Shared Facebook interstitial. load builds the SDK ad once and requests it;
 * InterstitialEventListener records each result and forwards events to the stored callback. A
 * failed load is retried at most twice, 3 seconds apart, through scheduleRetry and
 * InterstitialRetryTask. The loading flag covers the whole attempt including retries, so calls to
 * load during it are ignored. show displays an ad only after a load has succeeded.
 */
package ads.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dordevo.adx.sdk.model.AdData;

public class FacebookInterstitialAd extends InterstitialProvider {
  private static FacebookInterstitialAd instance = new FacebookInterstitialAd();
  /**
   * Set by show; InterstitialEventListener sends shown, closed, clicked and load results to it.
   */
  AdEventCallback listener;
  /**
   * Set true by a successful SDK load and cleared on error or dismissal; isReady returns it.
   */
  boolean adLoaded;
  boolean loading;
  /**
   * Retries done for the current load; load and a successful load both reset it to 0.
   */
  int retryCount = 0;
  private InterstitialAd interstitialAd;
  private int maxRetries = 2;

  private FacebookInterstitialAd() {
  }

  public static InterstitialProvider getInstance() {
    return instance;
  }

  @Override
  public void load(Context context, AdData adData) {
    // super.load marks the provider loaded even if this call then returns early.
    super.load(context, adData);
    if (!this.loading) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        if (adData != null && !TextUtils.isEmpty(adData.adId)) {
          this.adData = adData;
          this.retryCount = 0;
          // The SDK ad is built only once, with the first adId; later loads with another adId
          // reuse it.
          if (this.interstitialAd == null) {
            try {
              this.interstitialAd = new InterstitialAd(context, adData.adId);
              if (!TextUtils.isEmpty(GlobalAdConfig.testDeviceId)) {
                AdSettings.addTestDevice(GlobalAdConfig.testDeviceId);
              }
              this.interstitialAd.setAdListener(this.createListener());
            } catch (Exception e) {
              // If building the ad or attaching its listener throws, load stops here with loading
              // still false and no callback.
              return;
            }
          }

          try {
            this.loadAd();
          } catch (Exception e) {
            AdLog.logError("load facebook interstitial error!", e);
            this.loading = false;
            if (this.listener != null) {
              this.listener.onAdFailed(adData);
            }
          }
        } else {
          AdLog.log("facebook", AdManager.interstitialLogTag, "id is null!");
        }

      }
    }
  }

  /**
   * Shared by load and InterstitialRetryTask; loading is set before the request, so it stays true
   * across retries.
   */
  final void loadAd() {
    this.loading = true;
    this.interstitialAd.loadAd();
  }

  @Override
  public boolean isReady() {
    if (this.interstitialAd != null) {
      try {
        return this.adLoaded;
      } catch (Exception e) {
      }
    }

    return false;
  }

  @Override
  public String getName() {
    return "facebook";
  }

  private InterstitialAdListener createListener() {
    return new InterstitialEventListener(this);
  }

  /**
   * If no ad has loaded yet, nothing is shown and no callback fires; only a throw from the SDK
   * show reports failure.
   */
  @Override
  public void show(Context context, AdEventCallback listener, String page) {
    this.listener = listener;
    try {
      if (this.isReady()) {
        this.interstitialAd.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (this.listener != null) {
        this.listener.onAdFailed(this.adData);
      }
    }

  }

  @Override
  public void destroy() {
    super.destroy();

    try {
      interstitialAd.destroy();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Must run on a thread with a Looper, since the retry is posted to Looper.myLooper(). With
   * maxRetries 2, failures at retryCount 0 and 1 each post a retry after 3000 ms; the failure at 2
   * ends the attempt by clearing loading.
   */
  public void scheduleRetry() {
    if (this.retryCount < maxRetries) {
      Handler handler = new Handler(Looper.myLooper());
      handler.postDelayed(new InterstitialRetryTask(this), 1000 * 3);
    } else {
      this.loading = false;
    }
  }
}

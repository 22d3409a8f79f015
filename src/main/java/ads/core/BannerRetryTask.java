/*
 * Retry step for a banner: logs the attempt number, reloads the banner, then increments its retry
 * count.
 */
package ads.core;

class BannerRetryTask implements Runnable {
  final FacebookBannerAd owner;

  BannerRetryTask(FacebookBannerAd banner) {
    owner = banner;
  }

  @Override
  public void run() {
    AdLog.log("facebook", AdManager.bannerLogTag, "reConnection count=" + (owner.retryCount + 1));
    owner.loadAd();
    owner.retryCount++;
  }
}

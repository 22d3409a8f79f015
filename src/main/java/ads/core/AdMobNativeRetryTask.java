/*
 * Runnable posted by scheduleRetry: it sends the native request again, then raises the owner's
 * retry counter by one.
 */
package ads.core;

class AdMobNativeRetryTask implements Runnable {

    final AdMobNativeAd owner;

    AdMobNativeRetryTask(AdMobNativeAd nativeAd) {
        owner = nativeAd;
    }

    @Override
    public void run() {
        AdLog.log("admob", AdManager.NATIVE, "reConnection count=" + (owner.retryCount + 1));
        owner.requestAd();
        owner.retryCount++;

    }

}

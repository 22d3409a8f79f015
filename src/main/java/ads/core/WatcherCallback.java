package ads.core;

import com.dordevo.adx.sdk.SDKAgent;

/**
 * Marks the next resume for the "switchin" interstitial once the app left by Home, and starts
 * loading that page's networks so the ad is ready by then.
 */
public class WatcherCallback {
    public void onHomePressed() {
        AdLog.debug("home pressed");
        // Set first, so the next resume knows to show the switch-in ad.
        SDKAgent.setResumeAdPending(true);
        // Called only to start the load. The result is ignored.
        InterstitialManager.getInstance().hasInterstitial(SDKAgent.PAGE_SWITCHIN);
    }
}

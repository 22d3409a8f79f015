package ads.core;

import com.dordevo.adx.sdk.SDKAgent;

/**
 * Marks the next resume for the "switchin" interstitial once the app left by Home.
 */
public class WatcherCallback {
    public void onHomePressed() {
        AdLog.debug("home pressed");
        SDKAgent.setResumeAdPending(true);
    }
}

/*
 * Callbacks for an ad's life: loaded, failed, shown, closed and clicked, each passed the ad
 * involved.
 */
package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

public interface AdEventCallback {
    void onAdLoaded(AdBase ad);

    void onAdFailed(AdBase ad);

    void onAdShown(AdBase ad);

    void onAdClosed(AdBase ad);

    void onAdClicked(AdBase ad);
}

package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Video events an AdAdapter reports to VideoAdManager, the reward included.
 */
public interface AdEventListener {
    void onAdLoaded(AdBase adBase);

    void onNoAdFound(AdBase adBase);

    void onAdShown(AdBase adBase);

    void onAdClosed(AdBase adBase);

    /**
     * AdAdapter never calls this; the provider's click arrives as onRewarded.
     */
    void onAdClicked(AdBase adBase);

    void onRewarded(AdBase adBase);
}

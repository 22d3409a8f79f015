package ads.core;

import com.dordevo.adx.sdk.AdListener;
import com.dordevo.adx.sdk.model.AdBase;

/**
 * Passes a banner's or native ad's events on to the game's AdListener.
 */
class AdListenerBridge implements AdEventCallback {
    /**
     * Must not be null; every event calls it without a check.
     */
    private final AdListener listener;

    AdListenerBridge(AdListener listener) {
        this.listener = listener;
    }

    /**
     * onAdLoaded maps to adLoadSucceeded and onAdFailed to noAdFound; the others keep their names
     * without "on".
     */
    @Override
    public void onAdLoaded(AdBase ad) {
        listener.adLoadSucceeded(ad);
    }

    @Override
    public void onAdFailed(AdBase ad) {
        listener.noAdFound(ad);
    }

    @Override
    public void onAdShown(AdBase ad) {
        listener.adShown(ad);
    }

    @Override
    public void onAdClosed(AdBase ad) {
        listener.adClosed(ad);
    }

    @Override
    public void onAdClicked(AdBase ad) {
        listener.adClicked(ad);
    }
}

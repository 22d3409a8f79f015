package ads.core;

import android.content.Context;

import com.dordevo.adx.sdk.model.AdData;

/**
 * Base of the interstitial networks, holding the ad config that is currently bound.
 */
public abstract class InterstitialProvider {
    public AdData adData;
    protected boolean loaded = false;

    public InterstitialProvider() {
    }

    public void load(Context context, AdData adData) {
        // loaded becomes true as soon as a load is requested, not when the ad arrives; subclasses
        // set it afterwards.
        this.loaded = true;
    }

    public void destroy() {
    }

    /**
     * True from the first load request on, so it means a load was asked for, not that an ad is
     * ready; isReady tells that.
     */
    public boolean isLoaded() {
        return this.loaded;
    }

    public abstract String getName();

    public abstract void show(Context context, AdEventCallback listener, String page);

    public abstract boolean isReady();
}

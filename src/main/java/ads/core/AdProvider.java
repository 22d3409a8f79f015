package ads.core;

import android.content.Context;
import android.view.View;

import com.dordevo.adx.sdk.model.AdData;

/**
 * Base of the banner networks: loads one ad entry of the config into a view that
 * AdDisplayManager adds to the activity.
 */
public abstract class AdProvider {
    public AdData adData;
    /** Hears a failed load, to move to the next network. */
    protected AdLoadListener loadListener;
    /** Hears the ad's events; set by whoever shows the view, may be null. */
    public AdEventCallback listener;

    /**
     * Each call replaces the stored listener and entry, so a failure always reaches the latest
     * caller.
     */
    public void load(Context context, AdLoadListener listener, AdData adData) {
        this.loadListener = listener;
        this.adData = adData;
    }

    /**
     * Does nothing here; a network that holds resources overrides it.
     */
    public void destroy() {
    }

    public abstract View getView();

    public abstract boolean isReady();

    /** The network name as the config spells it. */
    public abstract String getType();
}

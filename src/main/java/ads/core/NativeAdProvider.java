package ads.core;

import android.content.Context;
import android.view.View;

import com.dordevo.adx.sdk.model.AdData;

/**
 * Base of the native ad networks: one ad in a view that is sized or placed on the screen.
 * A network overrides isReady or isRendered, whichever it knows; each answers the other by default.
 */
public abstract class NativeAdProvider {
    public AdData adData;
    /** Hears the ad's events; set by whoever shows the view, may be null. */
    public AdEventCallback listener;

    public void load(Context context, AdData adData) {
        // Only stores the entry; fetching the ad is up to the network.
        this.adData = adData;
    }

    /** Fits the view inside width x height pixels (-1: the screen's). */
    public abstract void setSize(int width, int height);

    /** Fits the view inside width x height pixels at x, y (-1: centred). */
    public abstract void setLayout(int width, int height, int x, int y);

    /** Puts the ad's content back into its view. */
    public abstract void resetView();

    /** True when an ad is bound into the view. */
    public boolean isRendered() {
        // Each default calls the other, so a subclass overriding neither recurses until a
        // StackOverflowError.
        return isReady();
    }

    /** True when an ad can be shown. */
    public boolean isReady() {
        return isRendered();
    }

    /** The network name as the config spells it. */
    public abstract String getName();

    public abstract View getView();
}

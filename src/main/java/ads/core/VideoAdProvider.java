package ads.core;

import android.app.Activity;
import android.content.Context;

import com.dordevo.adx.sdk.model.AdData;

/**
 * Base type for rewarded-video networks: a subclass loads the ad for an AdData, reports to the
 * callback set before the show, and shows when setCallback finds it ready.
 */
public abstract class VideoAdProvider {
    public AdData adData;
    /**
     * Null until setCallback. Subclasses report the ad's events through it.
     */
    AdEventCallback callback;

    /**
     * Subclasses start the load here; a call while a load is running is theirs to drop.
     */
    public void loadAd(Activity activity, AdData adData) {
    }

    /**
     * Subclasses show the ad from here once it is ready, so calling this is the show step, not
     * just a listener swap.
     */
    public void setCallback(AdEventCallback callback) {
        this.callback = callback;
    }

    public abstract boolean isReady();

    public abstract String getName();

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onDestroy(Context context) {
    }
}

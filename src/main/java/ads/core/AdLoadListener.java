package ads.core;

import com.dordevo.adx.sdk.model.AdData;

/**
 * Told by a banner provider that it could not load, so the next network of the config is tried.
 */
public interface AdLoadListener {
    /**
     * AdDisplayManager ignores adData and moves on by its own index.
     */
    void onLoadFailed(AdData adData);
}

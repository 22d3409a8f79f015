package ads.core;

import com.dordevo.adx.sdk.model.AdData;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one AdAdapter per video network ("admob" is the one here) and loads the video the config
 * picks whenever it is asked and that video is not ready.
 */
public class AdAdapterFactory {
    private static final Map<String, AdAdapter> adapters = new HashMap<String, AdAdapter>();

    /**
     * Null for a network with no video provider.
     */
    public static synchronized AdAdapter getAdapter(String name) {
        AdAdapter adapter = adapters.get(name);
        if (adapter == null) {
            // Only "admob" gets an adapter. Other names are not stored, so each ask logs again and
            // returns null.
            if (!"admob".equals(name)) {
                AdLog.logAd(name, AdManager.VIDEO, "no video provider");
                return null;
            }
            adapter = new AdAdapter(AdMobRewardedAd.getInstance());
            adapters.put(name, adapter);
        }
        return adapter;
    }

    /**
     * False while the config's video is still loading; the first ask starts its load.
     */
    public static boolean isAdReady() {
        AdAdapter adapter = prepare();
        return adapter != null && adapter.isReady();
    }

    /**
     * After a close: the old callbacks hear nothing more, and the next video loads.
     */
    public static synchronized void reset() {
        for (AdAdapter adapter : adapters.values()) {
            // Drops the listener set by AdAdapter.show, so late events of the closed video reach
            // no one.
            adapter.provider.callback = null;
        }
        prepare();
    }

    /**
     * Returns the adapter of the config's video even when not ready, after asking it to load.
     */
    private static AdAdapter prepare() {
        AdData ad = AdConfig.getInstance().getAdData(AdManager.TYPE_VIDEO);
        if (ad == null) {
            ad = AdDataProvider.getInstance().getAdData(AdManager.TYPE_VIDEO, null);
        }
        if (ad == null) {
            return null;
        }
        AdAdapter adapter = getAdapter(ad.name);
        // isReady is false while a load runs too, so each call during a load posts another load
        // request.
        if (adapter != null && !adapter.isReady()) {
            adapter.load(ad);
        }
        return adapter;
    }
}

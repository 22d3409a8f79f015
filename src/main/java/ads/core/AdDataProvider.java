package ads.core;

import com.dordevo.adx.sdk.model.AdData;

/**
 * Looks up the ad config's entry for an ad type on a page (the first one that applies to it).
 */
public class AdDataProvider {
    private static AdDataProvider instance = new AdDataProvider();

    public static AdDataProvider getInstance() {
        return instance;
    }

    /**
     * The first entry of that type that applies to the page, or null.
     */
    public AdData getAdData(String type, String page) {
        return AdConfig.getInstance().getAdData(type, page);
    }
}

package ads.core;

import android.app.Activity;

import com.dordevo.adx.sdk.AdListener;

/**
 * Gift interstitials: the config's "gift" entries for a page, shown and loaded the way
 * InterstitialManager shows and loads the "interstitial" ones.
 */
public class GiftInterstitialManager {
    private static GiftInterstitialManager instance = new GiftInterstitialManager();

    public static GiftInterstitialManager getInstance() {
        return instance;
    }

    public void show(Activity activity, String page, AdListener listener) {
        // Uses InterstitialManager's show path under the gift slot, so gift shows are counted and
        // limited apart from interstitials.
        InterstitialManager.getInstance().showOnUiThread(AdManager.giftSlot, activity, page, listener, false);
    }

    /**
     * True when the page has a "gift" entry that CtrlChecker does not stop; its networks start
     * loading.
     */
    public static boolean hasInterstitial(String page) {
        // Checking also starts loading, so calling it early lets the networks load ahead of the
        // show.
        return InterstitialManager.getInstance().hasInterstitial(AdManager.giftSlot, page);
    }
}

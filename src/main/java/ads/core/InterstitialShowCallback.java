package ads.core;

import android.app.Activity;

import com.dordevo.adx.sdk.AdListener;
import com.dordevo.adx.sdk.model.AdBase;
import com.dordevo.adx.sdk.model.SelfAdData;

/**
 * Carries one interstitial show's events from its network to the game's AdListener, reporting the
 * show and each click to AdStatReporter. After the close it hears nothing more (the network's
 * next load is not this show's) and the page's networks load their next ad.
 */
class InterstitialShowCallback implements AdEventCallback {
    final InterstitialManager owner;
    final String slot;
    final String page;
    final Activity activity;
    final AdListener listener;
    /** Null for the self dialog. */
    final InterstitialProvider provider;
    /** Null for a network ad. */
    final SelfAdData selfAd;
    /**
     * shown and closed only ever go from false to true, and closed blocks every later event.
     */
    boolean shown;
    boolean closed;

    InterstitialShowCallback(InterstitialManager owner, String slot, String page, Activity activity,
                             AdListener listener, InterstitialProvider provider, SelfAdData selfAd) {
        this.owner = owner;
        this.slot = slot;
        this.page = page;
        this.activity = activity;
        this.listener = listener;
        this.provider = provider;
        this.selfAd = selfAd;
    }

    @Override
    public void onAdLoaded(AdBase ad) {
        if (!closed && listener != null) {
            listener.adLoadSucceeded(ad);
        }
    }

    /**
     * Only a failure before the ad is on screen means there is no ad for this show.
     */
    @Override
    public void onAdFailed(AdBase ad) {
        // A failure after the ad appeared, or after the close, is not passed on.
        if (!shown && !closed && listener != null) {
            listener.noAdFound(ad);
        }
    }

    @Override
    public void onAdShown(AdBase ad) {
        if (closed) {
            return;
        }
        // Set before reporting, so a failure from here on no longer counts as a missing ad.
        shown = true;
        AdStatReporter.getInstance().report(page, slot, "show", selfAd);
        if (listener != null) {
            listener.adShown(ad);
        }
    }

    @Override
    public void onAdClicked(AdBase ad) {
        if (closed) {
            return;
        }
        AdStatReporter.getInstance().report(page, slot, "click", selfAd);
        if (listener != null) {
            listener.adClicked(ad);
        }
    }

    @Override
    public void onAdClosed(AdBase ad) {
        if (closed) {
            return;
        }
        // Set first, so a repeated close from the network is ignored.
        closed = true;
        if (listener != null) {
            listener.adClosed(ad);
        }
        // The native interstitial's dialog goes away only through destroy, which also binds its
        // next pooled ad.
        if (provider instanceof FacebookNativeInterstitial) {
            provider.destroy();
        }
        // Reloads only after the game has heard the close, for the same slot and page the show
        // came from.
        owner.prepare(owner.entries(slot, page), activity);
    }
}

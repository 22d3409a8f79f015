/*
 * Each adapter event becomes the matching VideoAdManager notify call, and each notify call posts a
 * task to the main thread. ShowAdTask gives a new instance of this class to the adapter's show
 * call.
 */
package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Bridges adapter events into VideoAdManager; all events except shown are forwarded to the listener.
 */
class AdCallbackAdapter implements AdEventListener{
    final VideoAdManager manager;

    AdCallbackAdapter(VideoAdManager manager) {
        this.manager=manager;
    }

    @Override
    public void onAdLoaded(AdBase adBase) {
        manager.notifyLoaded(adBase);
    }

    @Override
    public void onNoAdFound(AdBase adBase) {
        manager.notifyNoAd(adBase);
    }

    @Override
    public void onAdShown(AdBase adBase) {
        // Stores when the video type was last shown. VideoAdManager already queued its own adShown
        // task when it posted the show.
        ConfigStore.getInstance().setLastShowTime(AdManager.TYPE_VIDEO, System.currentTimeMillis());
    }

    @Override
    public void onAdClosed(AdBase adBase) {
        manager.notifyClosed(adBase);
    }

    @Override
    public void onAdClicked(AdBase adBase) {
        manager.notifyClicked(adBase);
    }

    @Override
    public void onRewarded(AdBase adBase) {
        manager.notifyRewarded(adBase);
    }

}

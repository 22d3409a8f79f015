package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Bridges adapter events into VideoAdManager; all events except shown are forwarded to the listener.
 */
class AdCallbackAdapter implements AdEventListener{
    final VideoAdManager outer;

    AdCallbackAdapter(VideoAdManager outer) {
        this.outer=outer;
    }

    @Override
    public void onAdLoaded(AdBase adBase) {
        outer.notifyLoaded(adBase);
    }

    @Override
    public void onNoAdFound(AdBase adBase) {
        outer.notifyNoAd(adBase);
    }

    @Override
    public void onAdShown(AdBase adBase) {
        // A shown event only records the video show time here. The listener's shown notice comes
        // from loadAd instead.
        ConfigStore.getInstance().setLastShowTime(AdManager.TYPE_VIDEO, System.currentTimeMillis());
    }

    @Override
    public void onAdClosed(AdBase adBase) {
        outer.notifyClosed(adBase);
    }

    @Override
    public void onAdClicked(AdBase adBase) {
        outer.notifyClicked(adBase);
    }

    @Override
    public void onRewarded(AdBase adBase) {
        outer.notifyRewarded(adBase);
    }

}

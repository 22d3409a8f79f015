package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Main-thread task that delivers the reward event to the listener.
 */
class RewardedTask implements Runnable{
    final VideoAdManager outer;
    final AdBase ad;

    RewardedTask(VideoAdManager outer,AdBase ad) {
        this.outer=outer;
        this.ad=ad;
    }

    @Override
    public void run() {
        outer.listener.rewarded(ad);
    }
}

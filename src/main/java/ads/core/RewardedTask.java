package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Main-thread task that delivers the reward event to the listener.
 */
class RewardedTask implements Runnable{
    final AdManager2 outer;
    final AdBase ad;

    RewardedTask(AdManager2 outer,AdBase ad) {
        this.outer=outer;
        this.ad=ad;
    }

    @Override
    public void run() {
        outer.listener.rewarded(ad);
    }
}

/*
 * Posted when a reward is earned. On the main thread it hands the ad to the listener's rewarded
 * callback.
 */
package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

class RewardedTask implements Runnable{
    final VideoAdManager manager;
    final AdBase ad;

    RewardedTask(VideoAdManager manager,AdBase ad) {
        this.manager=manager;
        this.ad=ad;
    }

    @Override
    public void run() {
        manager.listener.rewarded(ad);
    }
}

/*
 * VideoAdManager posts this right after the show task. It reports the ad to the listener's
 * adShown.
 */
package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

class ShownTask implements Runnable{
    final VideoAdManager manager;
    final AdBase ad;
    ShownTask(VideoAdManager manager,AdBase ad) {
        this.manager=manager;
        this.ad=ad;
    }

    @Override
    public void run() {
        manager.listener.adShown(ad);
    }
}

/*
 * Posted when no ad is found. On the main thread it passes the ad to the listener's noAdFound.
 */
package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

class NoAdFoundTask implements Runnable{
    final VideoAdManager manager;
    final AdBase ad;

    NoAdFoundTask(VideoAdManager manager,AdBase ad) {
        this.manager=manager;
        this.ad=ad;
    }

    @Override
    public void run() {
        manager.listener.noAdFound(ad);
    }
}

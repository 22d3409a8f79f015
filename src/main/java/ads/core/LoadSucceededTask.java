/*
 * Posted after a successful load. It reads the manager's listener only when it runs on the main
 * thread.
 */
package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

class LoadSucceededTask implements Runnable{
    final VideoAdManager manager;
    final AdBase ad;

    LoadSucceededTask(VideoAdManager manager,AdBase ad) {
        this.manager=manager;
        this.ad=ad;
    }

    @Override
    public void run() {
        manager.listener.adLoadSucceeded(ad);
    }
}
